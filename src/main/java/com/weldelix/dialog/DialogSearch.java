/*
 * Builds a search filter dialog over a ContentFilter taken from the arguments, or from
 * SearchManager's current filter when none was passed. The year seekbar and the tag grids all act
 * on that one filter object. Pressing the filter button sets the page to 1, passes the filter to
 * SearchManager.restoreSearchFilters, builds a query from it, and sends the query to the host
 * activity through OnLoadToActivity.getContents before dismissing. The host activity must
 * implement OnLoadToActivity. The year and channel sections depend on the app's package name.
 */
package com.weldelix.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.weldelix.R;
import com.weldelix.adapter.SearchFilterAdapter;
import com.weldelix.config.Config;
import com.weldelix.event.OnLoadToActivity;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.managers.SearchManager;
import com.weldelix.model.SearchTag;
import com.weldelix.util.Functions;
import com.weldelix.util.Parser;
import com.weldelix.utils.ContentFilter;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class DialogSearch extends AppCompatDialogFragment {

    /**
     * newInstance writes the filter under this key, and onCreateDialog reads it back under the
     * same key.
     */
    private static String FILTER_DATA_ARG = "filter_data_arg";
    private OnLoadToActivity eventListener;

    private ContentFilter mContentFilter = null;

    /**
     * Stores the filter as a Serializable in the fragment arguments, so onCreateDialog can read it
     * from the Bundle the framework keeps for the fragment.
     */
    public static DialogSearch newInstance(ContentFilter contentFilter) {
        DialogSearch fragment = new DialogSearch();

        Bundle args = new Bundle();
        args.putSerializable(FILTER_DATA_ARG, contentFilter);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Lays the tags out in a three-column grid. The adapter receives the shared mContentFilter
     * together with tagName, so this must run after onCreateDialog has set the filter. The
     * multipleTag parameter is not read here.
     */
    public void buildTags(View view, Integer resource, Boolean multipleTag, ArrayList<SearchTag> tags, String tagName){

        RecyclerView recyclerTag = (RecyclerView) view.findViewById(resource);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(view.getContext(), 3);
        recyclerTag.setLayoutManager(mGridLayoutManager);

        final FragmentActivity activity = getActivity();
        SearchFilterAdapter adapter = new SearchFilterAdapter(activity, tags, tagName, mContentFilter);
        recyclerTag.setNestedScrollingEnabled(false);
        recyclerTag.setAdapter(adapter);
        recyclerTag.setHasFixedSize(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mContentFilter = (ContentFilter) bundle.getSerializable(FILTER_DATA_ARG);
        }
        // Covers both a missing arguments Bundle and a Bundle without the key.
        if (mContentFilter == null) {
            mContentFilter = SearchManager.INSTANCE.getCurrentFilter();
        }

        eventListener = (OnLoadToActivity)getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.search_dialog_filter, null);

        CrystalRangeSeekbar range = (CrystalRangeSeekbar) view.findViewById(R.id.rangeLaunch);
        TextView minYear = (TextView) view.findViewById(R.id.minYear);
        TextView maxYear = (TextView) view.findViewById(R.id.maxYear);
        ImageView closeDialog = (ImageView) view.findViewById(R.id.closeDialog);
        LinearLayout lyCanals = (LinearLayout) view.findViewById(R.id.lyCanals);
        LinearLayout lyYear = view.findViewById(R.id.lyYear);
        closeDialog.setOnClickListener(v -> dismiss());

        DateTime dt = new DateTime();
        Button filter = (Button) view.findViewById(R.id.filter);
        // The year section is set up only when the package name is none of the six listed. For
        // those six, lyYear keeps its layout visibility, no seekbar listeners are attached, and
        // the filter's years stay as they were passed in.
        if (!Functions.getPackageName().equals("com.play.aeBrasil")
                && !Functions.getPackageName().equals("com.play.aelatam") 
                && !Functions.getPackageName().equals("com.play.historyBrasil") 
                && !Functions.getPackageName().equals("com.play.historyLatam")
                && !Functions.getPackageName().equals("com.play.lifeTimelatam")
                && !Functions.getPackageName().equals("com.play.lifeTimeBrasil")) {

            lyYear.setVisibility(View.VISIBLE);
            // The seekbar spans 1920 to the current year taken from DateTime.
            range.setMaxValue(dt.getYear());
            range.setMinValue(1920f);
            // A stored year of 0 counts as unset. The thumbs are moved only when both bounds are
            // non-zero, so min 1980 with max 0 leaves them at their defaults.
            if (mContentFilter.getMaxYear() != 0 && mContentFilter.getMinYear() != 0) {
                range.setMinStartValue(mContentFilter.getMinYear()).setMaxStartValue(mContentFilter.getMaxYear()).apply();
            }

            // The labels follow the thumbs while they are dragged. The filter is written only by
            // the final-value listener below, which truncates each Number to an int.
            range.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
                minYear.setText(String.valueOf(minValue));
                maxYear.setText(String.valueOf(maxValue));
            });

            range.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> {
                mContentFilter.setMaxYear(maxValue.intValue());
                mContentFilter.setMinYear(minValue.intValue());
            });

        }

        // The page is reset before restoreSearchFilters and before the query is built, so the
        // query always asks for page 1.
        filter.setOnClickListener(view1 -> {
            mContentFilter.setPage(1);
            String queryToGetContents;
            SearchManager.INSTANCE.restoreSearchFilters(mContentFilter);
            queryToGetContents =  mContentFilter.getQueryForCurrentFilter();
            eventListener.getContents(queryToGetContents, true);
            dismiss();

        });

        ArrayList<SearchTag> categoriesTags = new ArrayList<SearchTag>();
        ArrayList<SearchTag> channelsTags = new ArrayList<SearchTag>();
        ArrayList<SearchTag> genresTags = new ArrayList<SearchTag>();

        String tagAll = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.search_filter_tag_all));

        // Each group starts with the localized "all" tag, the only tag built with the third
        // argument true.
        categoriesTags.add(new SearchTag(tagAll, null, true));
        genresTags.add(new SearchTag(tagAll, null, true));
        channelsTags.add(new SearchTag(tagAll, null, true));

        for (int i = 0; i < Config.getInstance().getContentTypes().size(); i++) {
            categoriesTags.add(new SearchTag(Config.getInstance().getContentTypes().get(i), null));
        }
        for (int i = 0; i < Config.getInstance().getGenres().size(); i++) {
            genresTags.add(new SearchTag(Config.getInstance().getGenres().get(i), null));
        }

        // Channel tags carry both the network's name and its network value, while category and
        // genre tags pass null as the second argument.
        for (int i = 0; i< Config.getInstance().getNetworks().size(); i++) {
            channelsTags.add(new SearchTag(Config.getInstance().getNetworks().get(i).getName(),
                    Config.getInstance().getNetworks().get(i).getNetwork()));
        }

        buildTags(view, R.id.recyclerViewCategories, false, categoriesTags, "categories");
        buildTags(view, R.id.recyclerViewGenres, false, genresTags, "genres");
        // This list of excluded package names has only four entries. The two history packages
        // excluded from the year section are not on it, so those apps show channels but not the
        // year range.
        if (!Functions.getPackageName().equals("com.play.aeBrasil")
                && !Functions.getPackageName().equals("com.play.aelatam") 
                && !Functions.getPackageName().equals("com.play.lifeTimelatam")
                && !Functions.getPackageName().equals("com.play.lifeTimeBrasil")) {
            lyCanals.setVisibility(View.VISIBLE);
            buildTags(view, R.id.recyclerViewChannels, false, channelsTags, "channels");
        }
        builder.setView(view);
        return builder.create();
    }

}
