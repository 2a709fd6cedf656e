package com.weldelix.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import com.melvaria.tbxcore.util.ExceptionAndLogReporter;
import com.weldelix.expcore.model.Flight;
import com.weldelix.model.Item;

import org.joda.time.DateTime;

/**
 * Hands an event to the device calendar app.
 */
public class CalendarUtils {

    /**
     * Opens the calendar's new-event screen with the item's title, description and flight window;
     * times that do not parse are left for the user to fill in.
     */
    public static void addSportToCalendar(Item item, Context context) {
        if (item == null || context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, item.getTitle())
                .putExtra(CalendarContract.Events.DESCRIPTION, item.getDescription());
        Flight flight = item.getFlight();
        if (flight != null) {
            // Each bound is set on its own, so a flight that has only a start still pre-fills the
            // begin time.
            putTime(intent, CalendarContract.EXTRA_EVENT_BEGIN_TIME, flight.getStart());
            putTime(intent, CalendarContract.EXTRA_EVENT_END_TIME, flight.getEnd());
        }
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the calendar screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // On a device with no calendar app the failure is only reported, and the user sees
            // nothing.
            ExceptionAndLogReporter.INSTANCE.onException(e, "CalendarUtils::addSportToCalendar");
        }
    }

    private static void putTime(Intent intent, String extra, String isoDate) {
        if (isoDate == null) {
            return;
        }
        try {
            // Joda parses ISO-8601 text, offset included, into epoch millis, the form the calendar
            // extras take. Text that does not parse leaves the extra unset.
            intent.putExtra(extra, new DateTime(isoDate).getMillis());
        } catch (IllegalArgumentException ignored) {
        }
    }
}
