package com.prisavik.teamwork.ui.interfaces;

import android.view.View;

/**
 * Interface to handle click events
 */

public interface IOnItemClick {

    /**
     * Called with the clicked view and its position.
     */
    void onItemClick(View view, int position);
}
