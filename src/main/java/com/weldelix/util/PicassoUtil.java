package com.weldelix.util;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.model.unity.Avatar;
import com.weldelix.expcore.model.unity.bootstrap.Profile;
import com.weldelix.model.Item;

/**
 * Picasso loads shared by the legacy screens.
 */
public class PicassoUtil {

    /**
     * Loads the brand image of the item's channel or network; false (and nothing loaded) when the
     * item has no branded provider.
     */
    public static boolean setBrandUrlImage(Item item, ImageView imageView) {
        if (item == null || imageView == null) {
            return false;
        }
        // An item with no network passes null, so only its channel can supply a brand.
        String network = item.getNetwork() != null ? item.getNetwork().getName() : null;
        String brandUrl = Parser.getBrandUrl(item.getChannel(), network);
        // getBrandUrl never returns null; "" means neither the channel nor the network is branded.
        if (brandUrl.isEmpty()) {
            return false;
        }
        // noFade shows the logo at once, without Picasso's fade-in.
        Picasso.get().load(brandUrl).noFade().into(imageView);
        return true;
    }

    /**
     * Loads the avatar the profile uses; an unknown avatar clears the view.
     */
    public static void loadAvatarFromProfile(Activity activity, Profile profile, ImageView imageView) {
        // A null profile passes a null id to the avatar lookup.
        loadAvatar(profile != null ? profile.getAvatarID() : null, imageView);
    }

    static void loadAvatar(String avatarId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Avatar avatar = ExpRuntimeDataManager.INSTANCE.getAvatarById(avatarId);
        if (avatar != null && avatar.getUrl() != null && !avatar.getUrl().isEmpty()) {
            Picasso.get().load(avatar.getUrl()).into(imageView);
        } else {
            // Clearing the drawable keeps the view from showing a previous avatar.
            imageView.setImageDrawable(null);
        }
    }
}
