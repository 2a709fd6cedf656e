package com.weldelix.event;

/**
 * Listener slot held by MainActivity for the screen that receives the Pin responses.
 */
public interface OnLoadActivityPin {

    /**
     * The server's answer to the PIN the screen sent.
     */
    void onPinChecked(boolean valid);
}
