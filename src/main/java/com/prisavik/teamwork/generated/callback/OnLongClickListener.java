/*
 * Adapts Android's View.OnLongClickListener to a shared Listener that also receives an int
 * sourceId, so one listener can serve many views and tell them apart by the id.
 */
package com.prisavik.teamwork.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        // Returns the listener's boolean unchanged; on Android, true means the long click was
        // consumed.
        return mListener._internalCallbackOnLongClick(mSourceId , view);
    }
    public interface Listener {
        public boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0);
    }
}
