/*
 * A bottom-anchored dialog that shows a file's name and a type thumbnail and offers share, open
 * and save actions. The constructor stores the name, extension and listener. onCreate works out
 * the extension if none was given, picks the thumbnail and label, and sizes the window. It also
 * wires each action to report a fixed index to the listener and then dismiss the dialog.
 */
package com.prisavik.teamwork.ui.customViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.CommonUtils;

public class FileOpenSaveDialog extends Dialog {
    private Context mContext;
    private FilterItemSelect itemSelectListener;
    private String fileName;
    /**
     * May be replaced in onCreate with an extension taken from fileName.
     */
    private String fileExt;

    /**
     * Constructor.
     *
     * @param context    used by the superclass to set up the parent context
     * @param fileName   file name
     * @param fileExt    file extension
     * @param listener listener to listen for item clicks
     */
    public FileOpenSaveDialog(Context context, String fileName, String fileExt, FilterItemSelect listener) {
        super(context, R.style.DialogSlideAnim);
        this.mContext = context;
        setCanceledOnTouchOutside(true);
        this.itemSelectListener = listener;
        this.fileName = fileName;
        this.fileExt = fileExt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_open_save_popup);

        TextView open = findViewById(R.id.open_text);
        TextView save = findViewById(R.id.save_text);
        TextView thumbnailText = findViewById(R.id.thumbnail_text);
        TextView share = findViewById(R.id.share_text);
        ImageView thumbNail = findViewById(R.id.thumbnail);


        // When no extension is given, it is taken after the last dot of the name and lowercased.
        // For example, "Report.PDF" gives "pdf" and "a.tar.gz" gives "gz". A name ending in a dot
        // gives an empty extension, which falls through to the generic icon. fileName must be
        // non-null here.
        if (TextUtils.isEmpty(fileExt) && fileName.contains(".")) {
            fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).trim();
            fileExt = fileExt.toLowerCase();
        }

        // With no extension the generic icon is shown and the type label is cleared.
        if (TextUtils.isEmpty(fileExt)) {
            thumbNail.setImageResource(R.drawable.ic_generic);
            thumbnailText.setText("");
        } else {
            thumbNail.setImageResource(CommonUtils.getFileMimeTypeDrawable(fileExt));
            thumbnailText.setText(CommonUtils.getFileMimeTxt(mContext.getResources(), fileExt));
        }

        TextView set = findViewById(R.id.file_name);
        set.setText(fileName);

        // The window spans the full width, sizes its height to the content, sits at the bottom and
        // dims what is behind it by 30%. Assigning flags replaces any existing flags with
        // FLAG_DIM_BEHIND alone.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wlp.gravity = Gravity.BOTTOM;
            wlp.dimAmount = .3f;
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        // Indices reported to the listener: 0 is share, 1 is open and 2 is save. The listener must
        // be non-null, and the dialog closes after each choice.
        share.setOnClickListener(v -> {
            itemSelectListener.itemSelected(0);
            dismiss();
        });

        open.setOnClickListener(v -> {
            itemSelectListener.itemSelected(1);
            dismiss();
        });

        save.setOnClickListener(v -> {
            itemSelectListener.itemSelected(2);
            dismiss();
        });
    }

    public interface FilterItemSelect {
        void itemSelected(int item);
    }
}
