/*
 * A bottom-anchored dialog that lists task filter names from a string array and marks the selected
 * one with an indicator. A tap on a row passes that row's position to the listener, and the dialog
 * then closes. The constructor stores the selected position and the listener. onCreate fills
 * filterTypes, which CustomAdapter shares by reference and draws row by row.
 */
package com.prisavik.teamwork.ui.customViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavik.teamwork.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class TaskFilterDialog extends Dialog {
    /**
     * Compared with row positions in the displayed list to place the indicator; a value of 4 also
     * removes the "all" entry in onCreate.
     */
    private final int positionSelected;
    private FilterItemSelect itemSelectListener;
    /**
     * Filled in onCreate; addAll appends to whatever the list already holds.
     */
    private List<String> filterTypes = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param context    used by the superclass to set up the parent context
     * @param positionSelected index of the currently selected filter
     * @param listener   listener to listen for item clicks
     */
    public TaskFilterDialog(Context context, int positionSelected, FilterItemSelect listener) {
        super(context, R.style.DialogSlideAnim);
        setCanceledOnTouchOutside(true);
        this.positionSelected = positionSelected;
        this.itemSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_filter_dialog);

        // Full width, content height, bottom gravity and 30% dimming. Assigning flags replaces any
        // existing flags with FLAG_DIM_BEHIND.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = .3f;
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }


        ListView listView = findViewById(R.id.filter_list);
        filterTypes.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.task_filter_by)));
        // The String argument selects remove(Object), so the first entry equal to the "all" string
        // is removed by value. Entries after it move up one place. For example, if "all" was at
        // array index 0, the entry at array index 3 is shown and reported as position 2.
        if (positionSelected == 4)
            filterTypes.remove(getContext().getString(R.string.task_filter_all));
        listView.setAdapter(new CustomAdapter(getContext(), filterTypes));
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // i is the position in filterTypes as displayed, after any removal above.
            this.itemSelectListener.itemSelected(i);
            dismiss();
        });
    }

    /**
     * Passes only the row layout to super, with no data, so getCount and getItem are overridden to
     * serve from the shared filterTypes list.
     */
    public class CustomAdapter extends ArrayAdapter<String> {
        Context context;
        List<String> filterTypes;

        CustomAdapter(Context context, List<String> filterTypes) {
            super(context, R.layout.task_filter_dialog_item_view);
            this.context = context;
            this.filterTypes = filterTypes;
        }

        @Override
        public int getCount() {
            return filterTypes.size();
        }

        @Override
        public String getItem(int i) {
            return filterTypes.get(i);
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Reuses the recycled row when one is given. Otherwise it inflates a new row without
            // attaching it, since the ListView adds it itself.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = Objects.requireNonNull(inflater).inflate(R.layout.task_filter_dialog_item_view, parent, false);
            }
            TextView txt = view.findViewById(R.id.filterText);
            txt.setText(filterTypes.get(index));
            // Both branches set the indicator, so a recycled row never keeps the mark from the row
            // it last showed.
            if (positionSelected == index) {
                view.findViewById(R.id.isSelected).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.isSelected).setVisibility(View.GONE);
            }
            return view;
        }
    }

    public interface FilterItemSelect {
        void itemSelected(int item);
    }
}
