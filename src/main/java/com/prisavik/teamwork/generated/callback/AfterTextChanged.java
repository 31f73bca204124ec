/*
 * Adapts the data binding AfterTextChanged callback to a single Listener. Each instance pairs the
 * listener with an int sourceId, so one listener can serve several bound views and tell them apart
 * by that id.
 */
package com.prisavik.teamwork.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {
    final Listener mListener;
    final int mSourceId;

    public AfterTextChanged(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Forwards the edited text together with the fixed sourceId given at construction; no
        // other work is done here.
        mListener._internalCallbackAfterTextChanged(mSourceId , s);
    }
    public interface Listener {
        public void _internalCallbackAfterTextChanged(int sourceId , Editable s);
    }
}
