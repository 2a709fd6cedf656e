/*
 * Base fragment for a content detail screen. It is built from a bundle holding a JSON content
 * string and a login flag. onCreate parses that JSON into price, trailer, entitlement, clip, image
 * and related-item fields. onCreateView then records navigation and preferences and asks the
 * subclass for its view, so onCreate with arguments must run first. Subclasses supply the view,
 * the season and related refreshes and the watched check, and may override ctaAction. The CTA text
 * is rebuilt on resume after a pause, and player launches go through MobileMainActivity.
 */
package com.weldelix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.orhanobut.logger.Logger;
import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxplayer.model.TbxPlayerParams;
import com.weldelix.R;
import com.weldelix.event.OnLoadActivityFicha;
import com.weldelix.event.OnLoadToActivity;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.expcore.util.navigation.NavItem;
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragment;
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar;
import com.weldelix.managers.NavigationManager;
import com.weldelix.model.Item;
import com.weldelix.model.Price;
import com.weldelix.util.Functions;
import com.weldelix.util.JsonUtils;
import com.weldelix.util.Parser;
import com.weldelix.util.ParserContent;
import com.weldelix.util.Preferences;
import com.weldelix.view.ui.MobileMainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FichaBaseFragment extends TbxFragment implements OnLoadActivityFicha {

    /**
     * Name given to the navigation item that onCreateView pushes for this screen.
     */
    public static final String _NAME = "ficha";

    private static final String BUNDLE_ARG_IS_LOGGED = "isLogged";
    public static final String BUNDLE_ARG_CONTENT = "content";

    /**
     * After parseContent this is "media" if any entitlement element equals "media", otherwise the
     * raw array text, or "" when the key is missing.
     */
    private String mEntitlementTypes = null;
    private boolean mClip = false;

    private Item mItemContent = null;
    /**
     * Set in onPause and cleared in onResume, so the CTA text is only recomputed when the fragment
     * comes back after a pause.
     */
    private boolean mWasPaused;

    protected boolean mLogged = false;
    protected ArrayList<Item> mRelatedItems = new ArrayList<>();

    protected LayoutInflater mRootInflater;
    protected ViewGroup mRootContainer;

    protected String mTrailerContentID = null;
    protected String mTrailerNetwork = null;
    protected OnLoadToActivity mEventListener;

    protected boolean mIsPayPerView = false;
    protected boolean mIsPayPerViewAuthorized = false;

    /**
     * Static, so it is shared by every instance; while true, getSeeInContinueText uses the "see
     * in" text even for watched items.
     */
    public static boolean mDialogContract = false;

    protected Item mContent;
    protected String mContentType;
    protected Price mPrice;
    protected Image mFichaImg;
    protected Button mNewBtCTA;

    /**
     * Builds arguments under the same keys that onCreate reads back; onCreateView needs the parsed
     * content, so the fragment must be created with these arguments.
     */
    protected static Bundle getBundleFromArgs(String content, boolean isLogged) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_ARG_CONTENT, content);
        args.putBoolean(BUNDLE_ARG_IS_LOGGED, isLogged);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLogged = getArguments().getBoolean(BUNDLE_ARG_IS_LOGGED);
            parseContent(getArguments().getString(BUNDLE_ARG_CONTENT));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnLoadToActivity; otherwise attaching fails with a
            // ClassCastException.
            mEventListener = (OnLoadToActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onResume() { // Actualiza el texto del cta al volver a la ficha
        super.onResume();
        // On the first resume mWasPaused is still false, so the text is only refreshed after an
        // onPause.
        if (mWasPaused) {
            if (mNewBtCTA != null && mContent != null) {
                mNewBtCTA.setText(getTextCta(mContent));
            }
        }
        mWasPaused = false;
    }

    @Override
    public void onPause() {
        mWasPaused = true;
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootInflater = inflater;
        mRootContainer = container;

        // Resets the audio and subtitle preferences to the string "NULL", and stores the free flag
        // as "true" or "false".
        Preferences.setAudio("NULL");
        Preferences.setSubtitle("NULL");
        Preferences.setIsContentFree(String.valueOf(mContent.isFree()));
        // Pushes a CONTENT_PAGE item carrying this fragment's arguments, or an empty bundle, so
        // navigation can rebuild the screen.
        NavigationManager.INSTANCE.stackNewItem(new NavItem(_NAME, NavItem.Type.CONTENT_PAGE,
                (getArguments() != null ? getArguments() : Bundle.EMPTY), true));

        View rootView;
        // A clip with the media entitlement skips the detail page: it runs the CTA action, goes
        // back and returns no view.
        if (mClip && mEntitlementTypes.equals("media")) {
            ctaAction(mContent);
            getActivity().onBackPressed();
            rootView = null;
        } else {
            rootView = getRootView();
            if (rootView != null) {
                Functions.hideKeyword(getActivity());
            }
        }

        return rootView;
    }

    protected abstract View getRootView();

    private void parseContent(String content) {
        // Steps run in this order: pay-per-view price, trailer, entitlements, clip flag, content
        // model, image, then related items.
        JSONObject data = JsonUtils.parseJson(content);
        mIsPayPerView = JsonUtils.getBooleanFromJson(data, "payPerView");
        mIsPayPerViewAuthorized = JsonUtils.getBooleanFromJson(data, "authorized");

        // The price comes from ppvConfig.price; if parsing fails it is logged and mPrice stays
        // null, so getTextCta falls back to the normal text.
        if (mIsPayPerView) {
            String jsonPpvConfig = JsonUtils.getStringFromJson(data, "ppvConfig");
            try {
                JSONObject jsonPrice = new JSONObject(jsonPpvConfig).getJSONObject("price");
                mPrice = new Price(jsonPrice);
            } catch (JSONException e) {
                Logger.e(e, "Error on parse %s", content);
            }
        }

        // Only the first element of the trailer's networks array gives the trailer network.
        if (JsonUtils.getStringFromJson(data, "trailer") != null) {

            JSONObject trailers = JsonUtils.parseJson(JsonUtils.getStringFromJson(data, "trailer"));
            JSONArray streams = JsonUtils.parseJsonArray(JsonUtils.getStringFromJson(trailers,
                    "networks"));
            JSONObject objParams = JsonUtils.parseJson(JsonUtils.getFromJsonArray(streams, 0).toString());
            mTrailerNetwork = JsonUtils.getStringFromJson(objParams, "network");

            mTrailerContentID = JsonUtils.getStringFromJson(trailers, "contentId");
        }

        mEntitlementTypes = JsonUtils.getStringFromJson(JsonUtils.parseJson(content),
                "entitlementTypes");

        if (mEntitlementTypes != null) {
            JSONArray entitlementTypes = JsonUtils.parseJsonArray(mEntitlementTypes);
            // For example, ["redirect","media"] gives "media", while ["redirect"] leaves the raw
            // text, which never equals "media".
            for (int i = 0; i < entitlementTypes.length(); i++) {
                if (JsonUtils.getFromJsonArray(entitlementTypes, i).toString().equals("media")) {
                    mEntitlementTypes = JsonUtils.getFromJsonArray(entitlementTypes, i).toString();
                }
            }
        } else {
            mEntitlementTypes = "";
        }

        // Compared in lower case, so "TRUE" or "True" set mClip; any other value clears it, and a
        // missing key leaves it false.
        if (JsonUtils.getStringFromJson(JsonUtils.parseJson(content), "clip") != null) {
            mClip = JsonUtils.getStringFromJson(JsonUtils.parseJson(content), "clip")
                    .toLowerCase()
                    .compareTo("true") == 0;
        }

        mContent = ParserContent.getContent(content);
        // POSTER is checked after THUMB, so when both flags are set the poster image wins.
        if (mContent.getThumb()) {
            mFichaImg = Parser.findImage(mContent, "THUMB");
        }
        if (mContent.getPoster()) {
            mFichaImg = Parser.findImage(mContent, "POSTER");
        }

        mContentType = mContent.getContentType();

        // Movies, sports and articles take related items from the JSON; series use their episodes
        // or an emptied list; other types keep the current list, which starts empty.
        if (mContentType.equals("MOVIE")
                || mContentType.equals("SPORT")
                || mContentType.equals("ARTICLE")) {
            loadRelated(content);
        } else if (mContentType.equals("SERIE")) {
            if (mContent.getContentEpisodes() != null && mContent.getContentEpisodes().getEpisodes() != null) {
                mRelatedItems = mContent.getContentEpisodes().getEpisodes();
            } else {
                mRelatedItems.clear();
            }
        }
    }

    /**
     * Filter a list of items to the ARTICLE items
     */
    protected ArrayList<Item> filterItemsByContentType(ArrayList<Item> mylist, String type) {
        ArrayList<Item> subset = new ArrayList<>();
        for (Item item : mylist) {
            if (item.getContentType().equals("ARTICLE")) {
                subset.add(item);
            }
        }
        return subset;
    }

    protected Image selectImage(Item item) {
        Image image;
        // Audio-only items use their own thumb; other items prefer the image chosen in
        // parseContent and fall back to their own poster.
        if (item.getAudioOnly()) {
            image = Parser.findImage(item, "THUMB");
        } else {
            image = mFichaImg != null
                    ? mFichaImg
                    : Parser.findImage(item, "POSTER");

        }
        return image;
    }

    @Override
    public void loadRelated(String json) {
        // Only replaces the list. Unlike loadSeason it does not refresh the view, and parseContent
        // calls it before any view exists.
        mRelatedItems = ParserContent.getRelatedContents(json);
    }

    @Override
    public void loadSeason(String json) {
        mRelatedItems = ParserContent.getContents(json);

        updateViewSeasonItems();
    }

    protected abstract void updateViewSeasonItems();

    protected abstract void updateViewRelatedItems();

    @Override
    protected TbxCoreToolbar.TbxToolbarMode getStartToolbarMode() {
        return TbxCoreToolbar.TbxToolbarMode.MAIN;
    }

    protected String getSeeInContinueText(Item item) {
        boolean isAlreadyWatched = isAlreadyWatched(item);
        String seeInContinueText;
        // A watched item gets the "continue" text unless the contract dialog flag is set;
        // otherwise it gets the "see in" text with a trailing space so a network name can follow.
        if (isAlreadyWatched && !mDialogContract) {
            seeInContinueText = LocalizationManager.INSTANCE.getLocale(getResources().getString(R.string.ficha_continue_see));
        } else {
            seeInContinueText = LocalizationManager.INSTANCE.getLocale(getResources().getString(R.string.ficha_cta_see_in)) + " "; // ver en
        }
        return seeInContinueText;
    }

    protected abstract boolean isAlreadyWatched(Item item);

    protected String getTextCta(Item item) { // Para mostrar el cta de la ficha
        // Unauthorized pay-per-view with a parsed price shows the rent text with the price, before
        // any entitlement check.
        if (mIsPayPerView && mPrice != null && !mIsPayPerViewAuthorized) {
            return getString(R.string.pay_per_view_rent_now_by, mPrice.toString());
        }
        String textCTA = "";
        String ctaName = getResources().getString(R.string.ficha_cta_name);
        String network = item.getNetwork().getName();
        String seeInContinueText = getSeeInContinueText(item);


        // Media or embedded entitlements take precedence, adding the CTA name when the resource
        // flag allows; redirect or deeplink append the network name, so ["deeplink"] on network
        // "X" gives the see-in text followed by "X".
        if (item.getEntitlements().contains("media") || item.getEntitlements().contains("embedded")) {
            textCTA = seeInContinueText + (getResources().getBoolean(R.bool.show_ficha_cta_name) ? " " + ctaName : "");
        } else if (item.getEntitlements().contains("redirect") || item.getEntitlements().contains("deeplink")) {
            textCTA = seeInContinueText + (network);
        } else {
            textCTA = seeInContinueText;
        }
        return textCTA;
    }

    /**
     * Empty by default; onCreateView also calls it for media clips before going back.
     */
    protected void ctaAction(Item content) {
    }

    protected void openPlayerForContent(Item item) {
        // Assumes the host is a MobileMainActivity; nothing happens when the activity or the
        // network parameters are null.
        MobileMainActivity mainActivity = (MobileMainActivity) getMainActivity();

        if (mainActivity != null && ExpRuntimeDataManager.INSTANCE
            .getNetParams() != null) {
            TbxPlayerParams playerParams = new TbxPlayerParams(ExpRuntimeDataManager.INSTANCE
                .getNetParams(), item.getId());
            // Only this variant sets the CTA urn; openPlayerForContentId passes just the id and
            // the free flag.
            playerParams.setCtaUrn(item.getUrn());

            mainActivity.goToPlayer(playerParams, item.isFree());
        }
    }

    protected void openPlayerForContentId(String id, boolean isFree) {
        MobileMainActivity mainActivity = (MobileMainActivity) getMainActivity();

        if (mainActivity != null && ExpRuntimeDataManager.INSTANCE
            .getNetParams() != null) {
            TbxPlayerParams playerParams = new TbxPlayerParams(ExpRuntimeDataManager.INSTANCE
                .getNetParams(), id);

            mainActivity.goToPlayer(playerParams, isFree);
        }
    }
}
