/*
 * Static lookups over items, the app Config singleton and the runtime avatar list, plus small
 * resource and dialog helpers. The section and branding lookups read Config.getInstance() on each
 * call, and the avatar helpers read ExpRuntimeDataManager.INSTANCE, so their answers depend on
 * what those hold at call time. findImage is the single image search that getImageModel and
 * getImage build on. The item and list lookups answer null, "" or false on null input instead of
 * throwing.
 */
package com.weldelix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxcore.model.Size;
import com.weldelix.config.Config;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.model.unity.Avatar;
import com.weldelix.expcore.model.unity.bootstrap.Section;
import com.weldelix.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers the legacy screens use to read items, images, sections and resources.
 */
public class Parser {

    /**
     * Matched as a whole value by contains on the item's entitlement collection.
     */
    private static final String ENTITLEMENT_EMBEDDED = "embedded";

    /**
     * Short-circuits on a null item or a null entitlement collection, so callers need no null
     * checks of their own.
     */
    public static boolean isEmbbed(Item item) {
        return item != null && item.getEntitlements() != null && item.getEntitlements().contains(ENTITLEMENT_EMBEDDED);
    }

    /**
     * The section flagged as home, else the first section, else null.
     */
    public static Section getHomeSection() {
        ArrayList<Section> sections = Config.getInstance().getSections();
        if (sections == null || sections.isEmpty()) {
            return null;
        }
        // The first flagged section in list order wins. For example, sections [A, B(home),
        // C(home)] give B, and with none flagged the result is A.
        for (Section section : sections) {
            if (section.isHome()) {
                return section;
            }
        }
        return sections.get(0);
    }

    /**
     * First image of the item whose type is the given size code (POSTER, THUMB...), or null.
     */
    public static Image findImage(Item item, String type) {
        if (item == null || item.getImages() == null || type == null) {
            return null;
        }
        for (Image image : item.getImages()) {
            // Exact, case-sensitive comparison with name() of the image's type, so "POSTER"
            // matches and "poster" does not. Null images and images without a type are skipped.
            if (image != null && image.getImgType() != null && type.equals(image.getImgType().name())) {
                return image;
            }
        }
        return null;
    }

    /**
     * The same search as findImage, with the arguments in the other order.
     */
    public static Image getImageModel(String type, Item item) {
        return findImage(item, type);
    }

    /**
     * Url of the item's image of the given type, or "" when it has none.
     */
    public static String getImage(String type, Item item) {
        Image image = findImage(item, type);
        // Gives "" rather than null, so callers can test isEmpty, as PicassoUtil.setBrandUrlImage
        // does.
        return image != null && image.getUrl() != null ? image.getUrl() : "";
    }

    /**
     * Brand image url for a channel, falling back to the network's; "" when neither is branded.
     */
    public static String getBrandUrl(String channel, String network) {
        // The channel map is checked first. A channel mapped to an empty url counts as unbranded
        // and falls through to the network, so channel "c1" mapped to "" with network "n1" mapped
        // to "u" gives "u".
        if (channel != null && Config.getInstance().getBrandedChannels() != null) {
            String url = Config.getInstance().getBrandedChannels().get(channel);
            if (url != null && !url.isEmpty()) {
                return url;
            }
        }
        if (network != null && Config.getInstance().getBrandedNetworks() != null) {
            String url = Config.getInstance().getBrandedNetworks().get(network);
            // Only a null network url falls through; an empty one is returned as it is, which
            // callers testing isEmpty read as unbranded.
            if (url != null) {
                return url;
            }
        }
        return "";
    }

    public static boolean hasAvatars(Context context) {
        return !ExpRuntimeDataManager.INSTANCE.getAvatarList().isEmpty();
    }

    /**
     * The id when it names a known avatar, else the first avatar's id, else the id unchanged.
     */
    public static String checkAvatarId(Context context, String avatarId) {
        // For example, an unknown "a7" with avatars [a1, a2] gives "a1", and with no avatars "a7"
        // comes back unchanged.
        if (ExpRuntimeDataManager.INSTANCE.getAvatarById(avatarId) != null) {
            return avatarId;
        }
        ArrayList<Avatar> avatars = ExpRuntimeDataManager.INSTANCE.getAvatarList();
        return avatars.isEmpty() ? avatarId : avatars.get(0).getId();
    }

    public static String getString(Resources resources, int resId) {
        return resources.getString(resId);
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getPixelFromDp(Context context, int dp) {
        // Scales by the display density and rounds to the nearest pixel, so 16 dp gives 32 px at
        // density 2.0 and 24 px at density 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Window size in pixels (x = width, y = height).
     */
    public static Point getWindowSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static Size getSizeByName(List<Size> sizes, String name) {
        if (sizes == null || name == null) {
            return null;
        }
        for (Size size : sizes) {
            // Exact name match on the first entry found; null entries are skipped.
            if (size != null && name.equals(size.getName())) {
                return size;
            }
        }
        return null;
    }

    public static boolean isWatchedMovie(ArrayList<Item> contents, Item item) {
        // Matching is by id only, so an item without an id never counts as watched.
        if (contents == null || item == null || item.getId() == null) {
            return false;
        }
        for (Item content : contents) {
            if (item.getId().equals(content.getId())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWatchedSerie(String serieId, ArrayList<Item> contents) {
        if (contents == null || serieId == null) {
            return false;
        }
        for (Item content : contents) {
            // Any content carrying the series id makes the whole series count as watched, so a
            // single episode is enough.
            if (serieId.equals(content.getSerieId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the dialog into a bare progress indicator over a dimmed, transparent window.
     */
    public static void configPreloadingDialog(Dialog dialog, LayoutInflater inflater) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The progress bar is built from the inflater's context, so it takes that context's theme.
        dialog.setContentView(new ProgressBar(inflater.getContext()));
        Window window = dialog.getWindow();
        if (window != null) {
            // With the transparent background only the spinner shows, and WRAP_CONTENT shrinks the
            // window to the size of the progress bar.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
