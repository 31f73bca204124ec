/*
 * Provides the action bar for a selected workspace message, with reply, copy, edit, create task,
 * delete and share buttons. init inflates the layout and binds each button to a fixed integer
 * code, which is forwarded to the one registered MessageOptionClickListener. layoutVisibility
 * chooses which buttons show for a message type, then makes the whole view visible with a fade-in
 * animation.
 */
package com.prisavik.teamwork.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisavik.teamwork.R;

public class WsMessageOptionsView extends ConstraintLayout {
    private TextView copyBtn, replyBtn, shareBtn, editBtn, createTaskBtn, deleteBtn;
    /**
     * Single listener: a later setOnMsgOptionClickListener replaces it, and setClickType drops
     * taps made before one is set.
     */
    private MessageOptionClickListener listener;
    private Context mContext;

    public WsMessageOptionsView(Context context) {
        super(context);
        init(context);
    }

    public WsMessageOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WsMessageOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = inflate(context, R.layout.ws_msg_options_view, this);
        mContext = context;

        replyBtn = view.findViewById(R.id.reply_btn);
        copyBtn = view.findViewById(R.id.copy_btn);
        shareBtn = view.findViewById(R.id.share_btn);
        editBtn = view.findViewById(R.id.edit_btn);
        createTaskBtn = view.findViewById(R.id.create_task_btn);
        deleteBtn = view.findViewById(R.id.delete_btn);

        // Codes passed to the listener are 1 reply, 2 copy, 3 edit, 4 create task, 5 delete and 6
        // share. The receiver only gets these numbers, so they must stay in step with whatever
        // handles them.
        replyBtn.setOnClickListener(v -> setClickType(1));
        copyBtn.setOnClickListener(v -> setClickType(2));
        editBtn.setOnClickListener(v -> setClickType(3));
        createTaskBtn.setOnClickListener(v -> setClickType(4));
        deleteBtn.setOnClickListener(v -> setClickType(5));
        shareBtn.setOnClickListener(v -> setClickType(6));
    }

    // Shows the option buttons that apply to the given message type
    public void layoutVisibility(int type) {
        // Type 0 shows reply, delete and share; type 1 shows reply, copy, create task and share;
        // type 2 shows all six. Any other type leaves each button as the previous call or the
        // layout set it, but the view is still shown and animated.
        switch (type) {
            case 0:
                replyBtn.setVisibility(VISIBLE);
                copyBtn.setVisibility(GONE);
                editBtn.setVisibility(GONE);
                createTaskBtn.setVisibility(GONE);
                deleteBtn.setVisibility(VISIBLE);
                shareBtn.setVisibility(VISIBLE);
                break;
            case 1:
                replyBtn.setVisibility(VISIBLE);
                copyBtn.setVisibility(VISIBLE);
                editBtn.setVisibility(GONE);
                createTaskBtn.setVisibility(VISIBLE);
                deleteBtn.setVisibility(GONE);
                shareBtn.setVisibility(VISIBLE);
                break;
            case 2:
                replyBtn.setVisibility(VISIBLE);
                copyBtn.setVisibility(VISIBLE);
                editBtn.setVisibility(VISIBLE);
                createTaskBtn.setVisibility(VISIBLE);
                deleteBtn.setVisibility(VISIBLE);
                shareBtn.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        setVisibility(VISIBLE);
        // mContext is set in init, which every constructor calls, so it is available to load the
        // animation here.
        this.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
    }

    private void setClickType(int id) {
        if (listener != null)
            listener.setOnClickListener(id);
    }

    public void setOnMsgOptionClickListener(MessageOptionClickListener listener) {
        this.listener = listener;
    }

    public interface MessageOptionClickListener {
        void setOnClickListener(int id);
    }
}
