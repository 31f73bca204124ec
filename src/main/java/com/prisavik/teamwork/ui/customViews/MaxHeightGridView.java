/*
 * A GridView whose height is capped at 150dp, whatever height its parent offers.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.GridView;

public class MaxHeightGridView extends GridView {

    public MaxHeightGridView(Context context) {
        super(context);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        int combineHeight;

        // Set custom height to the required value.
        combineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                150, getResources().getDisplayMetrics());
        // AT_MOST lets the grid be shorter than the cap but never taller. The parent's own height
        // spec is discarded entirely.
        heightSpec = MeasureSpec.makeMeasureSpec(combineHeight, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
