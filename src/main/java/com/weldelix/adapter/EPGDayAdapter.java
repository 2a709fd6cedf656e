/*
 * Lists EPG days and highlights the day at position currentItem with the current colours. A tap on
 * a day builds a JSON payload with the day's time, the channel id list and the EPG id. It sends
 * that payload as a Message to the hosting context, moves the highlight to the tapped row and asks
 * OnLoadToActivity to launch a dialog. clickHandled lets only one tap through until clearClick is
 * called. Callers use day numbers offset by daysBefore, so setDaysBefore has to run before
 * setCurrentItem.
 */
package com.weldelix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldelix.R;
import com.weldelix.config.Config;
import com.weldelix.event.OnLoadToActivity;
import com.weldelix.model.EPGDay;
import com.weldelix.util.Parser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EPGDayAdapter extends RecyclerView.Adapter<EPGDayAdapter.ViewHolder> {
    private ArrayList<EPGDay> mItems;
    private ArrayList<String> channelIds;
    private final String epgID;
    /**
     * Adapter position of the highlighted day, which already includes the daysBefore offset.
     */
    private int currentItem = 0;
    /**
     * Set by the first accepted tap; later taps are ignored until clearClick resets it.
     */
    private boolean clickHandled;
    /**
     * Number of list rows that come before the caller's day 0.
     */
    private int daysBefore=0;
    private OnLoadToActivity onLoadToActivity;

    public EPGDayAdapter(ArrayList<EPGDay> items, ArrayList<String> channelIds, String epgID, OnLoadToActivity onLoadToActivity) {
        mItems = items;
        this.channelIds = channelIds;
        this.epgID = epgID;
        this.onLoadToActivity = onLoadToActivity;
        clickHandled = false;

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Example: with daysBefore 3 and currentItem 5, this returns day 2.
     */
    public int getCurrentDay(){
        return currentItem - daysBefore;
    }

    public void setDaysBefore(int d) {
        this.daysBefore = d;
    }

    public void setCurrentItem(Integer i) {
        // Uses daysBefore as it is at call time. Example: with daysBefore 3, day 0 becomes
        // position 3.
        this.currentItem = i + daysBefore;
    }

    /**
     * Moves back two rows when currentItem is above 2 and one row when it is exactly 2. Examples:
     * 5 gives 3, 2 gives 1, and 1 or 0 stay as they are.
     */
    public int getCurrentItemToScroll() {
        int scr = currentItem;
        if (currentItem > 2) {
            scr-=2;

        } else {
            if (currentItem > 1) {
                scr -= 1;
            }
        }
        return scr;
    }

    public void clearClick(){
        this.clickHandled = false;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        EPGDay day = mItems.get(i);
        viewHolder.mTextView.setText(day.getLabel());
        // The colours depend on whether this row is the highlighted position.
        viewHolder.mTextView.setTextColor(Parser.getColor(viewHolder.itemView.getContext(), Integer.valueOf((i == currentItem) ? R.color.epg_day_current_text_color : R.color.epg_day_text_color)));
        viewHolder.mTextView.setBackgroundColor(Parser.getColor(viewHolder.itemView.getContext(), (i == currentItem) ? R.color.epg_day_current_background : R.color.epg_day_background));
        // A new listener replaces the old one on each bind, so it always captures the day of the
        // row being bound.
        viewHolder.itemView.setOnClickListener((View view) -> {
            if(!clickHandled)
            {

                clickHandled = true;
                JSONObject json = new JSONObject();
                // A JSONException is only logged, and the message is still sent with whatever
                // fields were put before it.
                try {
                    json.put("time", day.getTime().toString());
                    // The ids are sent as the list's toString text, not as a JSON array.
                    json.put("ids", channelIds.toString());
                    json.put("epgId", epgID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The hosting context has to implement Handler.Callback, or this cast throws
                // ClassCastException.
                Handler h = new Handler((Handler.Callback) view.getContext());
                Message m = new Message();
                // arg1 carries the message type and obj carries the JSON text.
                m.arg1 = Config.TYPE_EPGDAY_CHANGE;
                m.obj = json.toString();
                h.sendMessage(m);

                // Takes the position at click time rather than the bound index, then rebinds every
                // row so both the old and the new highlight update.
                currentItem = viewHolder.getAdapterPosition();
                notifyDataSetChanged();
                onLoadToActivity.launchDialog();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.epg_day, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the single label view of a day row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            mTextView = itemView.findViewById(R.id.epgDay);

        }
    }
}
