package com.weldelix.event;

/**
 * Listener slot held by MainActivity for the screen that receives the Device responses.
 */
public interface OnLoadActivityDevice {
}
