/*
 * Switches CreateWSFragment's description field between 14sp while empty and 16sp once it has
 * text. The hint flag records that the field is at its empty size, so 16sp is set only on the
 * first character after empty rather than on every keystroke.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

class CreateWSDescWatcher implements TextWatcher {
    final CreateWSFragment fragment;
    boolean hint;

    CreateWSDescWatcher(CreateWSFragment createWSFragment) {
        this.fragment = createWSFragment;
        this.hint = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            hint = true;
            fragment.binding.wsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (hint) {
            hint = false;
            fragment.binding.wsDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
