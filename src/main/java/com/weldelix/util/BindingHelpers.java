/*
 * Lets layouts bind an avatar id straight onto an ImageView, leaving the image loading to
 * PicassoUtil.
 */
package com.weldelix.util;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters of the app layouts.
 */
public class BindingHelpers {

    @BindingAdapter("avatarId")
    public static void loadAvatarInto(ImageView imageView, String avatarId) {
        PicassoUtil.loadAvatar(avatarId, imageView);
    }
}
