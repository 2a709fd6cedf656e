/*
 * Builds an alert dialog that lists up to eight localized text lines, taken from one of two sets
 * of string resources depending on the "type" argument. onCreateDialog reads and localizes each
 * string, drops any that come out empty, and stores the rest in movieList or serieList. It then
 * passes that list to setClasification, which adds one styled TextView per entry to the
 * clasifications layout. Only the list for the chosen branch is filled.
 */
package com.weldelix.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.weldelix.R;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.util.Parser;

import java.util.ArrayList;

public class DialogFicha extends AppCompatDialogFragment {

    /**
     * Set only when the "type" argument is exactly "MOVIE"; otherwise it stays null.
     */
    ArrayList<String> movieList = null;
    /**
     * Set for any "type" value other than "MOVIE"; stays null in the movie case.
     */
    ArrayList<String> serieList = null;

    /**
     * Appends one bold, left-aligned 16sp TextView per entry in list order, after any children the
     * layout already has, so the order used when the list was built is the display order. An empty
     * list adds nothing, and the text colour is resolved from the resource again for each row.
     */
    public void setClasification(View view, ArrayList<String> dataList, LinearLayout clasification){
        for(int i = 0;i < dataList.size();i++){
            TextView subtitle = new TextView(view.getContext());
            subtitle.setGravity(Gravity.LEFT);
            subtitle.setTextSize(16);
            subtitle.setTextColor(Parser.getColor(view.getContext(), R.color.ficha_dialog_clasification_text));
            subtitle.setText(dataList.get(i));
            subtitle.setTypeface(Typeface.DEFAULT_BOLD);
            clasification.addView(subtitle);
        }
    }

    /**
     * Needs an arguments Bundle holding a "type" string. The title view is looked up, but only the
     * clasifications layout is filled.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        Bundle bundle = getArguments();
        final String type = bundle.getString("type");

        View view = inflater.inflate(R.layout.ficha_dialog_clasification, null);

        //configure elements.
        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout clasification = (LinearLayout) view.findViewById(R.id.clasifications);

        // The match is exact and case-sensitive: only "MOVIE" selects the movie strings, and any
        // other value, such as "movie" or "SERIE", falls through to the serie strings.
        if (type.equals("MOVIE")){
            // Each value is read through Parser.getString and then localized. The emptiness checks
            // below run on these localized values, so a string that localizes to "" produces no
            // row, and the dialog can show anywhere from zero to eight lines.
            final String TVG = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvg));
            final String TVy = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvy));
            final String TVy7 = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvy7));
            final String TVy7fv = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvy7fv));
            final String TVpg = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvpg));
            final String TV14 = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tv14));
            final String TVma = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_tvma));
            final String SC = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_movie_scs));
            // Double-brace initialization creates an anonymous ArrayList subclass whose instance
            // initializer runs the eight checks top to bottom, so TVG comes first and SC last in
            // the dialog.
            movieList = new ArrayList<String>() {{
                if (!TVG.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVG));
                if (!TVy.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy));
                if (!TVy7.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy7));
                if (!TVy7fv.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy7fv));
                if (!TVpg.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVpg));
                if (!TV14.equals("")) add(LocalizationManager.INSTANCE.getLocale(TV14));
                if (!TVma.equals(""))  add(LocalizationManager.INSTANCE.getLocale(TVma));
                if (!SC.equals("")) add(LocalizationManager.INSTANCE.getLocale(SC));
            }};
            setClasification(view, movieList, clasification);
        }
        else {
            // Same steps as the movie branch, using the serie resource ids and filling serieList
            // instead.
            final String TVG = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvg));
            final String TVy = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvy));
            final String TVy7 = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvy7));
            final String TVy7fv = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvy7fv));
            final String TVpg = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvpg));
            final String TV14 = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tv14));
            final String TVma = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_tvma));
            final String SC = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_clasification_serie_sc));
            serieList = new ArrayList<String>() {{
                if (!TVG.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVG));
                if (!TVy.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy));
                if (!TVy7.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy7));
                if (!TVy7fv.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVy7fv));
                if (!TVpg.equals("")) add(LocalizationManager.INSTANCE.getLocale(TVpg));
                if (!TV14.equals("")) add(LocalizationManager.INSTANCE.getLocale(TV14));
                if (!TVma.equals(""))  add(LocalizationManager.INSTANCE.getLocale(TVma));
                if (!SC.equals("")) add(LocalizationManager.INSTANCE.getLocale(SC));
            }};
            setClasification(view, serieList, clasification);
        }
        // The inflated view, which was created with no parent, becomes the whole dialog body.
        builder.setView(view);
        return builder.create();
    }

}
