package com.weldelix.event;

import com.weldelix.MainActivity;

/**
 * One entry of Config.ACTION_LIST: MainActivity.handleMessage hands a legacy HTTP response (or a
 * launch message) to the first entry whose canHandle accepts the message type.
 */
public interface ActionListener {

    /**
     * Entries are asked in list order, and the first one returning true gets the message.
     */
    boolean canHandle(Integer type);

    void getAction(String response, MainActivity activity);
}
