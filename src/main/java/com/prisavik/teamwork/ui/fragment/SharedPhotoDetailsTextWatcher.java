package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Shows the file name clear button only while there is text to clear.
 */
class SharedPhotoDetailsTextWatcher implements TextWatcher {
    final SharedPhotoDetailsFragment this$0;

    SharedPhotoDetailsTextWatcher(SharedPhotoDetailsFragment sharedPhotoDetailsFragment) {
        this.this$0 = sharedPhotoDetailsFragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 8 is View.GONE, 0 is View.VISIBLE.
        this.this$0.binding.fileNameCancel.setVisibility(TextUtils.isEmpty(s) ? 8 : 0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
