/*
 * Builds a content detail page for the Item held in mContent, choosing a layout by content type in
 * getRootView and then filling the header, credits, ratings, images, related carousel and either a
 * play button or a live-start countdown. getRootView's steps run in a set order because later
 * steps read fields set by earlier ones, such as mContext, mRecyclerView and mTitleRelated. The
 * play button does not open the player itself: it calls the ViewModel's OpenPlayer, and the
 * observer registered in onActivityCreated passes the emitted item to ctaAction. ctaAction then
 * blocks unauthorised pay-per-view or routes by content type. For series, the season spinner and
 * the episode carousel rewrite the "content" JSON in the fragment arguments so the stored item
 * follows the selected season and its episodes.
 */
package com.weldelix.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.weldelix.FichaViewModel;
import com.weldelix.FichaViewModelFactory;
import com.weldelix.R;
import com.weldelix.adapter.CarouselDoubleAdapter;
import com.weldelix.adapter.RatingsDescriptionAdapter;
import com.weldelix.adapter.SerieCarouselAdapter;
import com.weldelix.config.Config;
import com.weldelix.event.OnLoadActivityFicha;
import com.weldelix.event.OnLoadToActivity;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.expcore.model.Flight;
import com.weldelix.managers.SearchManager;
import com.weldelix.model.Item;
import com.weldelix.section.widget.PlayerOrContentPageCoordinator;
import com.weldelix.util.Functions;
import com.weldelix.util.GaussianBlur;
import com.weldelix.util.Parser;
import com.weldelix.util.ParserProfile;
import com.weldelix.util.PicassoUtil;
import com.weldelix.util.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Also acts as the delegate of the related-items carousel: taps arrive in didSelectItem, which
 * hands the item to the page coordinator rather than to ctaAction.
 */
public class FichaFragment extends FichaBaseFragment implements OnLoadActivityFicha, CarouselDoubleAdapter.CarouselDoubleAdapterDelegate {
    /**
     * Taken from the inflated root in getRootView and reused by the adapters and the pixel and
     * colour helpers, so it is null until a layout has been built.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Button mBtnTrailer;
    private LinearLayout mLyTrailer;
    /**
     * Filled in getSerie: positions match the indexes of mSeasonsList because both come from
     * content.getSeasons() in the same order.
     */
    private Spinner seasonsSpinner;
    /**
     * Mirrors whether the shown item is in the favourites list, so each tap on the favourite
     * button flips it and chooses add or remove.
     */
    private boolean mFavorite;
    /**
     * Set only in the SERIE branch of getRootView; ctaAction's episode profile lookup and
     * isAlreadyWatched read it for EPISODE items.
     */
    private String mSerieId;
    /**
     * Season numbers kept as strings; the spinner listener and getIndexOfCurrentSeason parse them
     * with Integer.parseInt, so each must be a plain integer.
     */
    private ArrayList<String> mSeasonsList;
    private FichaViewModel mFichaViewModel;
    private FichaViewModelFactory mFactory;

    /**
     * Network name and channel values compared in setImg to decide which brand image view gets the
     * logo.
     */
    private final String DISH = "Dish Movil.";
    private final String MVSTV = "mvstv";
    private final String NOGGIN = "Noggin";

    /**
     * Also serves as the root of the expand and collapse transition on the rating descriptors, so
     * it must be set before the arrow is tapped.
     */
    private RecyclerView ratingsDescriptionRecyclerView;
    private GridLayoutManager ratingsDescriptionGridLayout;
    Group hiddenGroup;
    ImageView arrow;
    /**
     * Read from a boolean resource in onCreateView; setRatingsDescription uses it to pick 3 grid
     * columns instead of 2.
     */
    private Boolean isTablet = false;

    private TextView mTitleRelated;

    /**
     * The content and login flag are packed into the arguments by the base class's
     * getBundleFromArgs; later code reads the item back as JSON under the "content" key.
     */
    public static FichaFragment newInstance(String content, boolean isLogged) {
        FichaFragment fichaFragment = new FichaFragment();
        fichaFragment.setArguments(getBundleFromArgs(content, isLogged));
        return fichaFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFactory = new FichaViewModelFactory(getActivity().getApplication());
        // Resource-driven flag, so the column count follows the device's resource qualifiers
        // rather than a runtime screen measurement.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so it lives as long as the fragment, not as
        // long as the view.
        mFichaViewModel = new ViewModelProvider(this).get(FichaViewModel.class);
        observeViewModel(mFichaViewModel);
    }

    private void observeViewModel(FichaViewModel viewModel) {
        // Observing with the view lifecycle owner ties delivery to the current view, so clicks
        // from setButton reach ctaAction only while the page is shown.
        viewModel.getOpenPlayer().observe(getViewLifecycleOwner(), item -> ctaAction(item));
    }

    /**
     * Picks poster or thumb presentation, loads the main image, the network brand overlay and, for
     * most content, a blurred copy as the background of the image area.
     */
    public void setImg(View view, final Item content) {
        ImageView poster = (ImageView) view.findViewById(R.id.imgViewPoster);
        ImageView brandPoster = (ImageView) view.findViewById(R.id.brandImgPoster);
        ImageView brandThumb = (ImageView) view.findViewById(R.id.brandImgThumb);
        RelativeLayout poster_container = (RelativeLayout) view.findViewById(R.id.posterContainer);
        RelativeLayout thumb_container = (RelativeLayout) view.findViewById(R.id.thumbContainer);
        ImageView thumb = (ImageView) view.findViewById(R.id.imgViewThumb);
        ImageView brandPoster2 = (ImageView) view.findViewById(R.id.brandImgPoster2);

        String network = content.getNetwork().getNetwork();
        String size = "POSTER";

        // When both flags are set the poster check runs last and wins; when neither is set the
        // size stays POSTER and mFichaImg keeps whatever it held before.
        size = content.getThumb() ? "THUMB" : "POSTER";
        if (content.getThumb()) {
            mFichaImg = Parser.findImage(content, "THUMB");
            size = "THUMB";
        }
        if (content.getPoster()) {
            mFichaImg = Parser.findImage(content, "POSTER");
            size = "POSTER";
        }
        //when no img exists, is necessary show this container with place_holder img
        poster_container.setVisibility(size.equals("POSTER") ? View.VISIBLE : View.GONE);
        thumb_container.setVisibility(size.equals("POSTER") ? View.GONE : View.VISIBLE);

        // The helper's boolean result decides visibility, so the brand view stays in its layout
        // state when no brand URL is resolved.
        if (size.equals("POSTER")) {
            //try to set brand image related network
            if (PicassoUtil.setBrandUrlImage(content,brandPoster2)) {
                brandPoster2.setVisibility(View.VISIBLE);
            };
        } else {
            if (PicassoUtil.setBrandUrlImage(content,brandThumb)) {
                brandThumb.setVisibility(View.VISIBLE);
            };
        }
        // Only SPORT pages show the network name in the header.
        if (content.getNetwork() != null && mContentType.equals("SPORT")) {
            ((TextView) view.findViewById(R.id.networkHead)).setText(content.getNetwork().getName());
        }
        // Everything below needs a non-empty image URL; otherwise only the placeholder is set, and
        // only on the poster view.
        if (mFichaImg != null && mFichaImg.getUrl() != null && !mFichaImg.getUrl().isEmpty()) {
            // The brand URL is derived from channel and network name; an empty result means no
            // logo overlay at all.
            final String brand = Parser.getBrandUrl(content.getChannel(),content.getNetwork().getName());
            if (!brand.isEmpty()) {
                if (size.equals("POSTER")) {
                    final String networkName = content.getNetwork().getName();
                    final String channel = content.getChannel();
                    // The one network and channel pair in the constants, and the NOGGIN network in
                    // any letter case, draw their logo into the second poster brand view. Every
                    // other poster uses the first one. Clearing the background removes any
                    // placeholder behind the loaded logo.
                    if (networkName.equals(DISH) && channel.equals(MVSTV)) {
                        Picasso.get().load(brand).noFade().into(brandPoster2);
                        brandPoster2.setVisibility(View.VISIBLE);
                        brandPoster2.setBackground(null);
                    } else if (networkName.equalsIgnoreCase(NOGGIN)) {
                        Picasso.get().load(brand).noFade().into(brandPoster2);
                        brandPoster2.setVisibility(View.VISIBLE);
                        brandPoster2.setBackground(null);
                    } else {
                        Picasso.get().load(brand).noFade().into(brandPoster);
                        brandPoster.setVisibility(View.VISIBLE);
                        brandPoster.setBackground(null);
                    }
                } else {
                    Picasso.get().load(brand).noFade().into(brandThumb);
                    brandThumb.setVisibility(View.VISIBLE);
                    brandThumb.setBackground(null);
                }
            }

            // The image server receives the chosen size and a crop mode as query parameters, e.g.
            // url + "?size=THUMB&crop=resizeScale"; failures show the no-image drawable in
            // whichever view matches the size.
            Picasso.get().load(mFichaImg.getUrl() + "?size=" + size + "&crop=resizeScale").error(R.drawable.ic_no_img_56).into(size.equals("POSTER")?(poster):(thumb));

            // Non-sport content always reaches the blur step. Sport content reaches it only when
            // one of the two boolean resources enables it.
            if (!mContentType.equals("SPORT") ||
                    getResources().getBoolean(R.bool.blur_bg_sport_content_page) ||
                    getResources().getBoolean(R.bool.force_show_count_down)) {
                if (shouldDisplayBlurredBackgroundImage()) {
                    final LinearLayout container = (LinearLayout) view.findViewById(R.id.fichaImageContainer);
                    // Apps whose package name is in this list keep the plain container background
                    // and never start the blur load.
                    if (!Functions.getPackageName().equals("com.play.aeBrasil") && !Functions.getPackageName().equals("com.play.aelatam")
                        && !Functions.getPackageName().equals("com.play.historyBrasil") && !Functions.getPackageName().equals("com.play.historyLatam")
                        && !Functions.getPackageName().equals("com.play.lifeTimelatam") && !Functions.getPackageName().equals("com.play.lifeTimeBrasil")
                    ) {
                        // On arrival the bitmap is shrunk to at most 300 px and blurred with
                        // radius 15 before becoming the container background. A null render leaves
                        // the background unchanged. Load failures are ignored.
                        Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                GaussianBlur gaussianBlur = new GaussianBlur(view.getContext());
                                gaussianBlur.setMaxImageSize(300);
                                gaussianBlur.setRadius(15);
                                Bitmap blurred = gaussianBlur.render(bitmap, true);
                                if (blurred != null) {
                                    try {
                                        Drawable drawable = new BitmapDrawable(getResources(),blurred);
                                        container.setBackground(drawable);
                                    } catch (Exception e) {
                                        Logger.e(String.valueOf(e));
                                    }
                                }
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };
                        // Picasso holds Target instances only weakly, so keeping the target in the
                        // view's tag stops it from being collected before the bitmap arrives.
                        container.setTag(target);
                        // The same sized URL is loaded a second time, here into the blur target
                        // instead of an ImageView.
                        Picasso.get().load(mFichaImg.getUrl() + "?size=" + size + "&crop=resizeScale").into(target);
                    }
                }
            }
        } else {
            poster.setImageResource(R.drawable.ic_no_img_56);
        }
    }

    /**
     * BROADCAST is the only content type that never gets the blurred background.
     */
    private boolean shouldDisplayBlurredBackgroundImage() {
        return !mContentType.equals("BROADCAST");
    }

    /**
     * Wires the main play button and the trailer row. SPORT inflates a separate button layout and
     * hides the header pieces the countdown uses. Other types reuse the lyCta and buttonVer
     * already in the page.
     */
    public void setButton(final Item content, View view) {
        try {
            LinearLayout seccionButtons = (LinearLayout) view.findViewById(R.id.ctaHandle);
            LinearLayout llCta;
            if(mContentType.equals("SPORT")){
                View viewReference = mRootInflater.inflate(R.layout.ficha_cta_button, mRootContainer, false);
                mNewBtCTA = viewReference.findViewById(R.id.buttonVer);

                View container = view.findViewById(R.id.ctaContainer);
                // Sport pages show the button over a transparent CTA area with the header, "emit
                // in" text and network image hidden.
                container.setBackgroundColor(getResources().getColor(R.color.transparent));

                view.findViewById(R.id.ctaHeader).setVisibility(View.GONE);
                view.findViewById(R.id.emmitIn).setVisibility(View.GONE);
                view.findViewById(R.id.networkImg).setVisibility(View.GONE);

                mNewBtCTA.setText(getTextCta(content));
                llCta = viewReference.findViewById(R.id.lyCta);
            } else {
                llCta = view.findViewById(R.id.lyCta);
                mNewBtCTA = (Button) view.findViewById(R.id.buttonVer);
                mNewBtCTA.setText(getTextCta(content));
            }

            // addView throws if the child already has a parent, so only a detached lyCta is moved
            // under ctaHandle. If lyCta sat inside ctaHandle and the countdown's removeAllViews
            // detached it, this adds it back.
            if (llCta != null && seccionButtons != null && llCta.getParent() == null) {
                seccionButtons.addView(llCta);
            }

            // The trailer row is shown only when the base class holds a trailer content id. Its
            // click marks the content as free, registers embedded movies in the profile list and
            // goes straight to openPlayerForContent, not through ctaAction.
            if (mLyTrailer != null) {
                if (mTrailerContentID != null) {
                    mLyTrailer.setVisibility(View.VISIBLE);
                    mBtnTrailer.setOnClickListener(v -> {
                        Preferences.setIsContentFree("true");
                        if (content.getContentType().equals("MOVIE") && Parser.isEmbbed(content))
                            Config.getInstance().addProfileContent(content);
                        openPlayerForContent(content);
                    });
                } else {
                    mLyTrailer.setVisibility(View.GONE);
                }
            }
            // The main button goes through the ViewModel, whose observer calls ctaAction, so the
            // pay-per-view check applies.
            mNewBtCTA.setOnClickListener(v -> {
                    mFichaViewModel.OpenPlayer(content);
            });
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }

    /**
     * Runs the base action first, then either blocks unauthorised pay-per-view with a localized
     * dialog or opens the player in a way that depends on the item's content type.
     */
    @Override
    protected void ctaAction(Item content){
        super.ctaAction(content);
        if(mIsPayPerView && !mIsPayPerViewAuthorized){
            new AlertDialog.Builder(getActivity())
                    .setTitle(LocalizationManager.INSTANCE.getLocale(getString(R.string.manage_account)))
                    .setMessage(Html.fromHtml(LocalizationManager.INSTANCE.getLocale(getString(R.string.nuplin))))
                    .setPositiveButton("ok", null)
                    .show();
        }else{
            // Broadcasts open directly with no profile bookkeeping.
            if (content.getContentType().equals("BROADCAST")) {
                openPlayerForContent(content);
            } else if (content.getContentType().equals("EPISODE")) {
                // For episodes, a bookmark on the page's content with a non-empty id resumes that
                // exact content, using the page content's free flag. The bookmark is read from
                // mContent, not from the item passed in.
                if (mContent.bookmark != null && !mContent.bookmark.getContentId().isEmpty()) {
                    openPlayerForContentId(mContent.bookmark.getContentId(), mContent.isFree());
                } else {
                    // Without a bookmark the episode to play comes from the profile's progress for
                    // this series. A free result is remembered in preferences before playback.
                    Item newContent = ParserProfile.getProfileContentId(mSerieId, Config.getInstance().getContentProfiles(), content);
                    if (newContent.isFree()) {
                        Preferences.setIsContentFree("true");
                    }

                    // For embedded content the resolved item is registered in the profile list and
                    // its id replaces the clicked item's id, so the player opens the resolved
                    // episode.
                    if (Parser.isEmbbed(content)) {
                        Config.getInstance().addProfileContent(newContent);
                        content.setId(newContent.getId());
                    }
                    // Attaching the series' season list lets the opened item carry the seasons
                    // known to this page.
                    content.setSeasons(mSeasonsList);
                    openPlayerForContent(content);
                }
            } else {
                // Only embedded movies are added to the profile content list; all other types open
                // unchanged.
                if (content.getContentType().equals("MOVIE") && Parser.isEmbbed(content))
                    Config.getInstance().addProfileContent(content);

                openPlayerForContent(content);
            }
        }
    }

    /**
     * Replaces the play button with a live-start countdown until the flight start, then swaps the
     * button back in. Callers only use it when isDateAfterNow is true, so the initial difference
     * is positive.
     */
    public void setCountdown(final Item content, final View view) {
        final Flight flightTime = content.getFlight();
        final LinearLayout seccion = view.findViewById(R.id.ctaHandle);

        final View subView = mRootInflater.inflate(R.layout.ficha_cta_countdown, mRootContainer, false);
        TextView day = subView.findViewById(R.id.day);
        TextView hour = subView.findViewById(R.id.hour);
        TextView min = subView.findViewById(R.id.mins);
        TextView segs = subView.findViewById(R.id.segs);

        DateTime start = new DateTime(flightTime.getStart());
        DateTime now = new DateTime();
        // Milliseconds until start, used only as the timer's total length; each tick recomputes
        // the remaining time from the clock.
        long difference = (start.getMillis() - now.getMillis());
        final TextView emmitIn = view.findViewById(R.id.emmitIn);
        // Without an "emit in" view the method stops before the timer starts or the countdown view
        // is added.
        if (emmitIn == null)
            return;

        if (mContentType.equals("SPORT")) {
            view.findViewById(R.id.networkImg).setVisibility(View.GONE);

            // With the force flag, sport pages hide the start-time label and show only the
            // counter.
            if (getResources().getBoolean(R.bool.force_show_count_down)) {
                emmitIn.setVisibility(View.GONE);
            }
        } else {
            emmitIn.setVisibility(View.VISIBLE);
            // The start is written with a zero-padded day and minute but an unpadded month and
            // hour, e.g. 5 March at 14:07 gives "05/3 14:07h" after the localized prefix.
            emmitIn.setText(LocalizationManager.INSTANCE.getLocale(Parser.getString(getResources(), R.string.ficha_cta_ficha_emit_in)) + " " +
                    String.format("%02d", start.getDayOfMonth()) + "/" + start.getMonthOfYear() + " " +
                    start.getHourOfDay() + ":" + String.format("%02d", start.getMinuteOfHour()) + "h");
            emmitIn.setTypeface(null, Typeface.BOLD);
            emmitIn.setTextColor(Parser.getColor(mContext, R.color.ficha_cta_emmit_in));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 10 dp top margin is converted to pixels for this device's density before being
            // applied.
            params.topMargin = Parser.getPixelFromDp(mContext, 10);
            emmitIn.setLayoutParams(params);
        }

        // Ticks every second. Each tick builds an Interval from now to the start, e.g. 1 day 2 h 3
        // min 4 s left shows 01, 02, 03 and 04.
        CountDownTimer cTimer = new CountDownTimer(difference, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    Interval interval = new Interval(new DateTime(), start);
                    final Period period = interval.toPeriod(PeriodType.dayTime());

                    // The day-time period type keeps the whole wait in days, so a wait of 40 days
                    // reads as 40; hours, minutes and seconds stay under 24, 60 and 60.
                    day.setText(String.format("%02d", period.getDays()));
                    hour.setText(String.format("%02d", period.getHours()));
                    min.setText(String.format("%02d", period.getMinutes()));
                    segs.setText(String.format("%02d", period.getSeconds()));
                } catch (Exception ex) {
                    onFinish();
                }
            }

            // Clears everything in the CTA area, including the countdown view, and rebuilds the
            // play button for the same item.
            public void onFinish() {
                seccion.removeAllViews();
                setButton(content, view);
            }
        };
        cTimer.start();
        // The countdown view is added after the timer has started; the first tick fills its
        // numbers.
        seccion.addView(subView);
    }

    /**
     * Adds at most the first two entries as tappable text chips, joined by a comma. For example,
     * ["A","B","C"] gives "A, " then "B".
     */
    public void getDynamicContentArrays(LinearLayout view, final ArrayList<String> listArray, Boolean isHighlight, Boolean isLongDescription, final boolean isListener, TextView header) {
        Integer size;
        TextView resource;
        if(listArray.size()<2) {
            size = listArray.size();
        } else {
            size = 2;
        }
        for (int i = 0; i < size; i++) {
            View viewReference = mRootInflater.inflate(isLongDescription?R.layout.clasification_resource_item:R.layout.resource_item, mRootContainer, false);
            resource = (TextView) viewReference.findViewById(R.id.resource);
            // Highlight styling (chip background and colour) applies only to short chips;
            // long-description items keep their layout's look.
            if (isHighlight && !isLongDescription) {
                resource.setBackgroundResource(R.drawable.ficha_resource);
                int color = ContextCompat.getColor(this.requireContext(),R.color.dynamicItemArray);
                resource.setTextColor(color);
            }

            // A "No Disponible" entry hides the whole container, although chips added before it
            // stay inside the hidden layout.
            if(!listArray.get(i).equals("No Disponible")) {
                if(size>1) {
                    if (i == size-1) {
                        resource.setText(listArray.get(i));
                    } else {
                        resource.setText(listArray.get(i) + ", ");
                    }
                } else {
                    resource.setText(listArray.get(i));
                }

                // When enabled, tapping a chip runs a content search for that exact text through
                // the shared search manager.
                if (isListener) {
                    final String data = listArray.get(i);
                    resource.setOnClickListener(v -> {
                        SearchManager.INSTANCE.searchFromContentPage(data, mEventListener);

                    });
                }
                view.addView(resource);
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows up to two rating codes, each as its image when the bootstrap data has one, otherwise
     * as text with the same comma rule as getDynamicContentArrays.
     */
    public void getDinamicContentArraysImage(LinearLayout view, final ArrayList<String> listArray, TextView header) {
        Integer size;
        ImageView resourceIcon;
        TextView resource;
        if(listArray.size()<2) {
            size = listArray.size();
        } else {
            size = 2;
        }
        for (int i = 0; i < size; i++) {
            final String data = listArray.get(i);
            if(!listArray.get(i).equals("No Disponible")) {
                String url = getImageRating(data);
                if (url != null) {
                    View viewReference = mRootInflater.inflate(R.layout.clasification_resource_item_image, mRootContainer, false);
                    resourceIcon = viewReference.findViewById(R.id.imageRating);
                    Picasso.get().load(url).into(resourceIcon);
                    view.addView(resourceIcon);
                } else {
                    View viewReference = mRootInflater.inflate(R.layout.clasification_resource_item, mRootContainer, false);
                    resource = (TextView) viewReference.findViewById(R.id.resource);
                    if (size > 1) {
                        if (i == size-1) {
                            resource.setText(listArray.get(i));
                        } else {
                            resource.setText(listArray.get(i) + ", ");
                        }
                    } else {
                        resource.setText(listArray.get(i));
                    }
                    view.addView(resource);
                }
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Any exception along the lookup chain, such as a null link for an unknown code or missing
     * bootstrap data, yields null, and the caller then falls back to text.
     */
    private String getImageRating(String code) {
        try {
            return ExpRuntimeDataManager.INSTANCE.getBootstrap().getInitialData().getRatingByName(code).getImageUrl();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets up the related carousel's horizontal layout, the favourite toggle and the rating row.
     * getRootView calls it before getMovie and getSerie so mRecyclerView is ready for their
     * adapters.
     */
    public void getShareComponents(final View view, final Item content, Boolean isLogIn) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewRelated);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL,false);
            if (mRecyclerView != null) {
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setFitsSystemWindows(true);
            }


        // Sports and broadcasts never show the logged-in actions or the favourite button.
        if(!content.getContentType().equals("SPORT") && !content.getContentType().equals("BROADCAST")) {
            final LinearLayout accions = (LinearLayout) view.findViewById(R.id.menuOptionsLogged);
            final LinearLayout fichaFav = (LinearLayout) view.findViewById(R.id.fichaFavButton);
            final ImageView buttonFav = (ImageView) view.findViewById(R.id.favButtonImage);

            if (isLogIn) {
                accions.setVisibility(View.VISIBLE);
                final Item currentContent = content;
                List<String> favorites = Config.getInstance().getFavorites();
                // The starting icon and mFavorite come from whether the id is in the stored
                // favourites list at build time.
                if (favorites.contains(currentContent.getId())) {
                    buttonFav.setImageResource(R.drawable.vector_remove_favorites);
                    mFavorite = true;
                } else {
                    buttonFav.setImageResource(R.drawable.vector_add_favorites);
                    mFavorite = false;
                }
                // Each tap flips the local state and icon at once, reports the new state to the
                // listener and shows a localized toast. The local state is set last, after the
                // listener call.
                fichaFav.setOnClickListener(v -> {
                    //call update service
                    if (!mFavorite) {
                        buttonFav.setImageResource(R.drawable.vector_remove_favorites);
                        mEventListener.updateFavoriteState(currentContent.getId(), true);
                        Toast.makeText(getContext(), LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_add_to_favorites)), Toast.LENGTH_SHORT).show();
                        mFavorite = true;
                    } else {
                        buttonFav.setImageResource(R.drawable.vector_add_favorites);
                        mEventListener.updateFavoriteState(currentContent.getId(), false);
                        Toast.makeText(getContext(), LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_remove_to_favorites)), Toast.LENGTH_SHORT).show();
                        mFavorite = false;
                    }
                });
            }
        }

        // The question icon opens the rating classification for this content type.
        if(content.getRating() != null) {
            final LinearLayout ratings = (LinearLayout) view.findViewById(R.id.ratings);
            final TextView aResource = (TextView) view.findViewById(R.id.titleRating);
            getDinamicContentArraysImage(ratings, content.getRating(), aResource);
            final ImageView ratingList = (ImageView) view.findViewById(R.id.imgQuestion);
            ratingList.setOnClickListener(v -> mEventListener.loadClasification(content.getContentType()));
        }

    }

    /**
     * Builds the header line, credits, genre and availability rows, and binds the related-items
     * carousel for movie-like layouts.
     */
    public void getMovie(View view, final Item content) {
        TextView header = (TextView) view.findViewById(R.id.header);
        mTitleRelated = (TextView) view.findViewById(R.id.titleRelated);

        // Parts are joined with " | " only after an earlier part exists, e.g. release "2019", 5400
        // s and HD gives "2019 | 1 hs 30 min | HD" with the localized units.
        String headerStrTxt = "";
        if (content.getRelease() != null)
            headerStrTxt += content.getRelease();
        if (content.getDuration() != 0) {
            // Duration is in seconds and is added to midnight. For 5400 s the hour of day is 1 and
            // the minute of day is 90, so 90 - 60 gives 30 minutes.
            DateTime dt = new DateTime().withTimeAtStartOfDay().plusSeconds((int) content.getDuration());
            if (content.getRelease() != null)
                headerStrTxt += " | ";
            headerStrTxt += dt.getHourOfDay() + " " + LocalizationManager.INSTANCE.getLocale(Parser.getString(getResources(), R.string.ficha_cta_hs)) + " " + (dt.getMinuteOfDay() - (dt.getHourOfDay() * 60)) + " " + LocalizationManager.INSTANCE.getLocale(Parser.getString(getResources(), R.string.ficha_cta_min));
        }
        if (content.getHd()) {
            if (content.getRelease() != null || content.getDuration() != 0)
                headerStrTxt += " | ";
            headerStrTxt += "HD";
        }
        header.setText(headerStrTxt);

        final LinearLayout actor =(LinearLayout) view.findViewById(R.id.lyActors);
        final LinearLayout director =(LinearLayout) view.findViewById(R.id.lyDirector);
        final LinearLayout genres =(LinearLayout) view.findViewById(R.id.lyGenres);
        Boolean isHighlight = true;
        Boolean isLongDescription = false;

        // Actors and directors use the same two-entry, searchable, highlighted chips; an empty
        // list hides the row.
        if (content.getActors().size() > 0) {
            actor.setVisibility(View.VISIBLE);
            TextView aResource = (TextView) view.findViewById(R.id.txtAutor);
            getDynamicContentArrays(actor, content.getActors(), isHighlight, isLongDescription,true,aResource);
        } else {
            actor.setVisibility(View.GONE);
        }

        if (content.getDirector().size() > 0) {
            director.setVisibility(View.VISIBLE);
            TextView aResource = (TextView) view.findViewById(R.id.txtDirector);
            getDynamicContentArrays(director, content.getDirector(), isHighlight, isLongDescription,true,aResource);
        } else {
            director.setVisibility(View.GONE);
        }

        // Genres and the availability date appear only in apps whose package name is in this list.
        if(Functions.getPackageName().equals("com.play.aeBrasil") || Functions.getPackageName().equals("com.play.historyBrasil")
                || Functions.getPackageName().equals("com.play.lifeTimeBrasil") || Functions.getPackageName().equals("com.play.aelatam")
                || Functions.getPackageName().equals("com.play.historyLatam") || Functions.getPackageName().equals("com.play.lifeTimelatam")){
            if (content.getGenres().size() > 0) {
                genres.setVisibility(View.VISIBLE);
                TextView aResource = (TextView) view.findViewById(R.id.txtGenres);
                getDynamicContentArrays(genres, content.getGenres(), isHighlight, isLongDescription,true,aResource);
            } else {
                genres.setVisibility(View.GONE);
            }
            // An end value equal to "null" in lower case is treated as no end date.
            if(content.getFlight().getEnd() != null && !content.getFlight().getEnd().equals("NULL".toLowerCase())) {
                TextView resource = (TextView) view.findViewById(R.id.txtAvailable);
                String content2 = LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)) + " " + Functions.getDateinFormatYMD(content.getFlight().getEnd());

                // The label part takes the description colour and the rest the extra colour.
                // content2 holds the same text, so its length is the span's end.
                Spannable spanned = new SpannableString(LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)) + " " + Functions.getDateinFormatYMD(content.getFlight().getEnd()));
                spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ficha_description_text)), 0, LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ficha_extra_text)), LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)).length(), content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resource.setText(spanned);
                resource.setVisibility(View.VISIBLE);
            }
        }

        //loading related view content
        updateViewRelatedItems();
        if(mRelatedItems.size()>0){
            CarouselDoubleAdapter carouselDoubleAdapter = new CarouselDoubleAdapter(mContext, mRelatedItems, "ficha", "", null, true,this);
            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(carouselDoubleAdapter);
            }
        }else{
            mTitleRelated.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fills credits, genre and availability rows and the season selector for a series, and
     * rebuilds the episode carousel when episodes are already loaded.
     */
    public void getSerie(View view, final Item content) {
        seasonsSpinner = (Spinner) view.findViewById(R.id.seasons);
        mSeasonsList=content.getSeasons();
        List<String> list = new ArrayList<>();

        final LinearLayout actor = view.findViewById(R.id.lyActors);
        final LinearLayout director = view.findViewById(R.id.lyDirector);
        final LinearLayout genres = view.findViewById(R.id.lyGenres);
        Boolean isHighlight = true;
        Boolean isLongDescription = false;

        if (content.getActors().size() > 0) {
            actor.setVisibility(View.VISIBLE);
            TextView aResource = (TextView) view.findViewById(R.id.txtAutor);
            getDynamicContentArrays(actor, content.getActors(), isHighlight, isLongDescription, true, aResource);
        } else {
            actor.setVisibility(View.GONE);
        }

        if (content.getDirector().size() > 0) {
            director.setVisibility(View.VISIBLE);
            TextView aResource = (TextView) view.findViewById(R.id.txtDirector);
            getDynamicContentArrays(director, content.getDirector(), isHighlight, isLongDescription, true, aResource);
        } else {
            director.setVisibility(View.GONE);
        }

        if (Functions.getPackageName().equals("com.play.aeBrasil") || Functions.getPackageName().equals("com.play.historyBrasil")
                || Functions.getPackageName().equals("com.play.lifeTimeBrasil") || Functions.getPackageName().equals("com.play.aelatam")
                || Functions.getPackageName().equals("com.play.historyLatam") || Functions.getPackageName().equals("com.play.lifeTimelatam")) {
            if (content.getGenres().size() > 0) {
                genres.setVisibility(View.VISIBLE);
                TextView aResource = view.findViewById(R.id.txtGenres);
                getDynamicContentArrays(genres, content.getGenres(), isHighlight, isLongDescription, true, aResource);
            } else {
                genres.setVisibility(View.GONE);
            }
            if (content.getFlight().getEnd() != null && !content.getFlight().getEnd().equals("NULL".toLowerCase())) {
                TextView resource = view.findViewById(R.id.txtAvailable);
                String content2 = LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)) + " " + Functions.getDateinFormatYMD(content.getFlight().getEnd());

                Spannable spanned = new SpannableString(LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)) + " " + Functions.getDateinFormatYMD(content.getFlight().getEnd()));
                spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ficha_description_text)), 0, LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ficha_extra_text)), LocalizationManager.INSTANCE.getLocale(getString(R.string.ficha_available)).length(), content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                resource.setText(spanned);
                resource.setVisibility(View.VISIBLE);
            }
        }

        // Labels read as the localized season word plus the number, in the same order as
        // mSeasonsList, so spinner positions index both.
        for (int i = 0; i < content.getSeasons().size(); i++) {
            list.add(LocalizationManager.INSTANCE.getLocale(Parser.getString(getResources(), R.string.ficha_season)) + " " + content.getSeasons().get(i));
            list.get(i);
        }

        if (content.getSeasons().size() > 0) {
            TextView textSeason = view.findViewById(R.id.textSeason);
            textSeason.setVisibility(View.VISIBLE);
            // The singular resource is used for exactly one season and the plural for any other
            // count.
            int res = content.getSeasons().size() == 1 ? R.string.ficha_season : R.string.ficha_seasons;
            textSeason.setText(content.getSeasons().size() + " " + LocalizationManager.INSTANCE.getLocale(getResources().getString(res)));

            ArrayAdapter<String> seasonAdapter = new ArrayAdapter<>(mContext, R.layout.ficha_dropdown_item, list);
            seasonAdapter.setDropDownViewResource(R.layout.ficha_dropdown);

            seasonsSpinner.setAdapter(seasonAdapter);
            // Starts on the season of the loaded episodes, or the first entry when it is not in
            // the list; false skips the selection animation.
            seasonsSpinner.setSelection(getIndexOfCurrentSeason(content.getContentEpisodesSeason(), content.getSeasons()), false);

            AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapter, View v,int position, long id) {
                    // On a change, the stored "content" JSON in the arguments is rewritten with
                    // the chosen season number, then the listener loads that season for this
                    // series.
                    if(mSeasonsList.size()>0){
                        Bundle bundle = getArguments();
                        Gson gson = new Gson();
                        String val = "content";
                        // The instanceof test is always true for a Gson variable, so
                        // GsonInstrumentation always does the parsing; the "content" argument must
                        // hold a JSON Item.
                        Item item = (Item) ((gson) instanceof Gson ? GsonInstrumentation.fromJson(gson, bundle.getString(val), Item.class) : gson.fromJson(bundle.getString(val), Item.class));
                        if(item.getContentEpisodes() != null)
                            item.getContentEpisodes().setSeason(Integer.parseInt(mSeasonsList.get(position)));
                        String json = (gson) instanceof Gson ? GsonInstrumentation.toJson(gson, item, Item.class) : gson.toJson(item, Item.class);
                        bundle.putString(val, json);
                        mEventListener.loadSeason(content.getId(), mSeasonsList.get(position));
                    }
                }

                public void onNothingSelected(AdapterView<?> adapter) {

                }
            };
            seasonsSpinner.setOnItemSelectedListener(listener);
        }

        // When episodes are already present, the episode carousel and the play button are rebuilt
        // from them now.
        if(mRelatedItems.size()>0){
            reloadSeasonsViewAndRefreshCTA(view);
        }
    }

    /**
     * Returns the index of the first season whose number equals currentSeason, or 0 when none
     * match. For example, ["1","2","4"] with 4 returns 2. A non-numeric entry throws
     * NumberFormatException.
     */
    private int getIndexOfCurrentSeason(final int currentSeason, final ArrayList<String> seasonList) {
        for(int i = 0; i < seasonList.size(); i++) {
            if(Integer.parseInt(seasonList.get(i)) == currentSeason) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Binds the episode carousel with the series image and season list. When episodes exist it
     * stores them in the "content" argument JSON and points the play button at the first episode.
     */
    private void reloadSeasonsViewAndRefreshCTA(View view) {
        SerieCarouselAdapter carouselSerieAdapter = new SerieCarouselAdapter(mContext,mRelatedItems,mEventListener,mSeasonsList);
        carouselSerieAdapter.setImageSerie(mFichaImg);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(carouselSerieAdapter);
        }
        if(mRelatedItems.size()>0){

            Bundle bundle = getArguments();
            Gson gson = new Gson();
            String val = "content";
            Item item = (Item) ((gson) instanceof Gson ? GsonInstrumentation.fromJson(gson, bundle.getString(val), Item.class) : gson.fromJson(bundle.getString(val), Item.class));
            if(item.getContentEpisodes() != null)
                item.getContentEpisodes().setEpisodes(mRelatedItems);
            String json = (gson) instanceof Gson ? GsonInstrumentation.toJson(gson, item, Item.class) : gson.toJson(item, Item.class);
            bundle.putString(val, json);
            // The series play button always targets the first item of mRelatedItems.
            setButton(mRelatedItems.get(0),view);
        }
    }


    /**
     * An unparsable or missing start time counts as not in the future, so the caller shows the
     * play button instead of a countdown.
     */
    private boolean isDateAfterNow(Flight flight) {
        try {
            return new DateTime(flight.getStart()).isAfter(DateTime.now());
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected View getRootView() {
        // Unknown content types map to -1 and fall into the same default branch as ARTICLE.
        int viewType = -1;
        switch (mContent.getContentType()) {
            case "SERIE":
                viewType = 0;
                break;
            case "BROADCAST":
                viewType = 1;
                break;
            case "SPORT":
                viewType = 2;
                break;
            case "MOVIE":
                viewType = 3;
                break;
            case "ARTICLE":
                viewType = 4;
                break;
            default:
                viewType = -1;
                break;
        }
        final View view;
        switch (viewType) {
            // For series the trailer views are looked up only after getSerie, so a setButton
            // called inside getSerie uses the values mBtnTrailer and mLyTrailer already held.
            case 0:
                view = mRootInflater.inflate(R.layout.new_ficha_serie, mRootContainer, false);
                mContext = view.getContext();
                mSerieId = mContent.getId();
                getShareComponents(view, mContent, mLogged);
                getSerie(view, mContent);
                mBtnTrailer = (Button) view.findViewById(R.id.btnTrailer);
                mLyTrailer = (LinearLayout) view.findViewById(R.id.lyTrailer);
                break;
            case 1:
                // Broadcasts use the movie layout; the trailer views are not looked up here, so
                // the trailer row is only configured if an earlier build set mLyTrailer.
                view = mRootInflater.inflate(R.layout.new_ficha_movie, mRootContainer, false);
                mContext = view.getContext();
                // A live item whose start is still ahead gets the countdown; anything else gets
                // the play button at once.
                if (mContent.getFlight() != null && mContent.getLive() && isDateAfterNow(mContent.getFlight())) {
                    setCountdown(mContent, view);
                } else {
                    setButton(mContent, view);
                }
                getShareComponents(view, mContent, mLogged);
                getMovie(view, mContent);
                break;
            case 2:
                view = mRootInflater.inflate(R.layout.new_ficha_sport, mRootContainer, false);
                mContext = view.getContext();

                getShareComponents(view, mContent, mLogged);

                if (mContent.getFlight() != null && mContent.getLive() && isDateAfterNow(mContent.getFlight())) {
                    setCountdown(mContent, view);
                } else {
                    setButton(mContent, view);
                }
                // For sport, the related title is shown only when related items exist and is
                // otherwise hidden.
                mTitleRelated = (TextView)view.findViewById(R.id.titleRelated);

                if (mRelatedItems != null && mRelatedItems.size() > 0) {
                    if (mTitleRelated != null) {
                        mTitleRelated.setVisibility(View.VISIBLE);
                    } else {
                        mTitleRelated.setVisibility(View.GONE);
                    }
                } else {
                    mTitleRelated.setVisibility(View.GONE);
                }

                break;
            case 3:
                view = mRootInflater.inflate(R.layout.new_ficha_movie, mRootContainer, false);
                mContext = view.getContext();
                getShareComponents(view, mContent, mLogged);
                getMovie(view, mContent);
                // The trailer views are found before setButton runs so the trailer row can be
                // shown or hidden with the button.
                mBtnTrailer = (Button) view.findViewById(R.id.btnTrailer);
                mLyTrailer = (LinearLayout) view.findViewById(R.id.lyTrailer);

                setButton(mContent, view);
                break;
            case 4:
            default:
                view = mRootInflater.inflate(R.layout.new_ficha_movie, mRootContainer, false);
                mContext = view.getContext();
                getShareComponents(view, mContent, mLogged);
                getMovie(view, mContent);
                mBtnTrailer = (Button) view.findViewById(R.id.btnTrailer);
                mLyTrailer = (LinearLayout) view.findViewById(R.id.lyTrailer);

                if (mContent.getFlight() != null && mContent.getLive() && isDateAfterNow(mContent.getFlight())) {
                    setCountdown(mContent, view);
                } else {
                    setButton(mContent, view);
                }
                break;
        }

        // Steps shared by every layout: the title, the optional rating descriptors, the
        // description and finally the images.
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView body = (TextView) view.findViewById(R.id.description);
        TextView info = (TextView) view.findViewById(R.id.txtAvailable);

        title.setText(mContent.getTitle());
        if (mContent.getRatingDescriptors() != null && mContent.getRatingDescriptors().size() > 0) {
            arrow = view.findViewById(R.id.arrow_descriptions);
            hiddenGroup = view.findViewById(R.id.card_group);
            arrow.setVisibility(View.VISIBLE);
            // The arrow toggles the descriptor card group with an automatic transition rooted at
            // the descriptor list. That list is assigned by setRatingsDescription right below,
            // before any click can happen.
            arrow.setOnClickListener(v -> {
                if (hiddenGroup.getVisibility() == View.VISIBLE) {
                    TransitionManager.beginDelayedTransition(ratingsDescriptionRecyclerView, new AutoTransition());
                    hiddenGroup.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.arrow_down_profile);
                } else {
                    TransitionManager.beginDelayedTransition(ratingsDescriptionRecyclerView, new AutoTransition());
                    hiddenGroup.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.arrow_up_profile);
                }
            });
            setRatingsDescription(view, mContent.getRatingDescriptors());
        }
        // A null description, the literal text "null" or an empty string hides the body.
        if (mContent.getDescription() != null && !mContent.getDescription().equals("null") && !mContent.getDescription().isEmpty()) {
            if(Functions.getPackageName().equals("com.tbxnet.dishmovil")) {
                body.setTypeface(Typeface.DEFAULT);
            }
            body.setText(mContent.getDescription());
        } else {
            body.setVisibility(View.GONE);
        }
        setImg(view,mContent);

        return view;

    }

    /**
     * Movies are checked against the profile's watched content and episodes by series id; any
     * other type counts as not watched.
     */
    @Override
    protected boolean isAlreadyWatched(Item content) {
        boolean isAlreadyWatched = false;
        if (content.getContentType().equals("MOVIE")) {
            isAlreadyWatched = Parser.isWatchedMovie(Config.getInstance().getContentProfiles(), content);
        }
        else if (content.getContentType().equals("EPISODE")) {
            isAlreadyWatched = Parser.isWatchedSerie(mSerieId, Config.getInstance().getContentProfiles());
        }
        return isAlreadyWatched;
    }

    /**
     * Audio-only broadcasts replace the base label with the localized "listen in" text.
     */
    @Override
    protected String getSeeInContinueText(Item content) {
        String text = super.getSeeInContinueText(content);
        if (content.getContentType().equals("BROADCAST") && content.getAudioOnly()) {
            text = LocalizationManager.INSTANCE.getLocale(getResources().getString(R.string.ficha_listen_in));
        }
        return text;
    }

    /**
     * Rebuilds the related carousel with this fragment as delegate each time it is called. The
     * related title is visible only when items exist.
     */
    @Override
    protected void updateViewRelatedItems() {
        CarouselDoubleAdapter carouselDoubleAdapter = new CarouselDoubleAdapter(mContext, mRelatedItems, "ficha", "", null, true,this);
        if (mRelatedItems.size() > 0) {
            if (mTitleRelated != null) {
                mTitleRelated.setVisibility(View.VISIBLE);
            } else {
                mTitleRelated.setVisibility(View.GONE);
            }
        } else {
            mTitleRelated.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(carouselDoubleAdapter);
        }
    }

    /**
     * Uses the fragment's current root view so the episode carousel and play button refresh in
     * place.
     */
    @Override
    protected void updateViewSeasonItems() {
        View view = getView();
        reloadSeasonsViewAndRefreshCTA(view);
    }

    /**
     * The hosting activity must implement OnLoadToActivity, or the cast throws ClassCastException.
     */
    @Override
    public void didSelectItem(Item contentSelected) {
        PlayerOrContentPageCoordinator coordinator = new PlayerOrContentPageCoordinator(contentSelected, getActivity(), (OnLoadToActivity) getActivity());
        coordinator.handleItemSelected();
    }

    /**
     * Lays the rating descriptor texts out in a grid of 3 columns on tablets and 2 otherwise.
     */
    private void setRatingsDescription(View view, ArrayList<String> ratings){
        int gridLayoutColumns = isTablet ? 3 : 2;

        ratingsDescriptionRecyclerView = view.findViewById(R.id.ratings_description_recycler_view);
        ratingsDescriptionGridLayout = new GridLayoutManager(mContext, gridLayoutColumns);
        ratingsDescriptionRecyclerView.setLayoutManager(ratingsDescriptionGridLayout);
        RatingsDescriptionAdapter ratingsDescriptionAdapterRecyclerView = new RatingsDescriptionAdapter(ratings);
        ratingsDescriptionRecyclerView.setAdapter(ratingsDescriptionAdapterRecyclerView);
    }
}
