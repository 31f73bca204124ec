/*
 * Shows the fileNameCancel view only while the text field it watches is non-empty.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SharedPhotoDetailsTextWatcher implements TextWatcher {
    final SharedPhotoDetailsFragment fragment;

    SharedPhotoDetailsTextWatcher(SharedPhotoDetailsFragment sharedPhotoDetailsFragment) {
        this.fragment = sharedPhotoDetailsFragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so deleting the last character hides the view and typing one
        // shows it again.
        this.fragment.binding.fileNameCancel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
