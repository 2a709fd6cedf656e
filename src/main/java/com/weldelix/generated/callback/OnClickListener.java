package com.weldelix.generated.callback;

/**
 * One click target of a binding: forwards the click to the binding with the id the binding gave
 * it, so a binding with several clickable views tells them apart.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // sourceId is fixed when the binding creates this listener, so one Listener can serve
        // every clickable view and still tell which view was clicked.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
