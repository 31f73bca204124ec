/*
 * Adapts Android's View.OnClickListener to a shared Listener that also receives an int sourceId,
 * so one listener can handle clicks from many views and tell them apart by id.
 */
package com.prisavik.teamwork.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        // Passes the clicked view along with this instance's sourceId.
        mListener._internalCallbackOnClick(mSourceId , view);
    }
    public interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
