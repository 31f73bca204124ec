package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisavik.teamwork.R;

/**
 * A vertical two-line item with a title and a description, inflated from a layout. It is focusable
 * and clickable, and its starting texts come from XML attributes. The setters change the title,
 * the description text and color, and the description's visibility afterwards.
 */
public class TaskCustomView extends LinearLayout {

    private TextView desc;
    private TextView title;

    public TaskCustomView(Context context) {
        // Delegates with null attrs, so both attribute strings come back null and the texts start
        // empty.
        this(context, null);
        setFocusable(true);
        setClickable(true);
    }

    public TaskCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TaskCustomView, 0, 0);

        // Index 1 is read as the title and index 0 as the description, matching the order of
        // R.styleable.TaskCustomView.
        String titleStr = a.getString(1);
        String descStr = a.getString(0);

        a.recycle();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, title and desc stay unassigned and no layout is added.
        if (inflater == null) {
            return;
        }
        View root = inflater.inflate(R.layout.create_task_item_view, this, true);
        title = root.findViewById(R.id.task_item_name);
        title.setText(titleStr);
        desc = root.findViewById(R.id.task_item_desc);
        desc.setText(descStr);
    }

    /**
     * Sets the description to VISIBLE, whatever visibility the layout gives it.
     */
    public void setDescVisible() {
        desc.setVisibility(VISIBLE);
    }

    public void setTitleText(String value) {
        title.setText(value);
    }

    /**
     * Showing the description first means any text set here is visible.
     */
    public void setDescText(String value) {
        setDescVisible();
        desc.setText(value);
    }

    /**
     * TextView holds an empty text rather than null, so this returns "" when no description was
     * set.
     */
    public String getDescText() {
        return desc.getText().toString();
    }

    public void setDescTextFontColor(int color) {
        desc.setTextColor(color);
    }
}
