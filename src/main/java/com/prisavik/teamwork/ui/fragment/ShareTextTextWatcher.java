/*
 * Enables the fragment's post menu item only while the shared text has non-whitespace content.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ShareTextTextWatcher implements TextWatcher {
    final ShareTextFragment fragment;

    ShareTextTextWatcher(ShareTextFragment shareTextFragment) {
        this.fragment = shareTextFragment;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        // Trimming makes text of only spaces or newlines count as empty, so posting stays
        // disabled.
        String input = s.toString().trim();
        if (TextUtils.isEmpty(input)) {
            // postMenuItem can be null before the menu exists; the change is then skipped and
            // applied on a later edit.
            if (this.fragment.postMenuItem != null) {
                this.fragment.postMenuItem.setEnabled(false);
            }
        } else if (this.fragment.postMenuItem != null) {
            this.fragment.postMenuItem.setEnabled(true);
        }
    }
}
