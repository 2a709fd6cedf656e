package com.weldelix.event;

/**
 * Listener slot held by MainActivity for the screen that receives the Search responses.
 */
public interface OnLoadActivitySearch {
}
