package com.weldelix.event;

/**
 * Implemented by the activity hosting DialogPreloadingPlayer.
 */
public interface OnLoadPlayer {

    /**
     * Called when the preloading player dialog goes away.
     */
    void onDismiss();
}
