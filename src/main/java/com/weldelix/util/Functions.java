package com.weldelix.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvaria.tbxcore.util.ExceptionAndLogReporter;
import com.weldelix.App;

import org.joda.time.DateTime;

/**
 * Static helpers for the legacy screens.
 */
public class Functions {

    /**
     * Package name of the running app; "" before the application context is known.
     */
    public static String getPackageName() {
        Context context = App.Companion.getAppContext();
        return context != null ? context.getPackageName() : "";
    }

    /**
     * An ISO-8601 date as yyyy-MM-dd; text that does not parse is returned unchanged.
     */
    public static String getDateinFormatYMD(String date) {
        if (date == null) {
            return "";
        }
        try {
            // The date is taken in the device's default time zone, so a timestamp near midnight
            // UTC can come out as the day before or after.
            return new DateTime(date).toString("yyyy-MM-dd");
        } catch (IllegalArgumentException e) {
            return date;
        }
    }

    public static void hideKeyword(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Opens the url in an external browser; a device without one only logs the failure.
     */
    public static void openUrlInExternalNavigator(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            // Uri.parse does not validate the url. A url no app can open ends in
            // ActivityNotFoundException, which is only reported.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ExceptionAndLogReporter.INSTANCE.onException(e, "Functions::openUrlInExternalNavigator");
        }
    }

    public static boolean isAndroidTV(Context context) {
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // This checks the current UI mode rather than device features, so it is true only while
        // the device runs in television mode.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
