package com.prisavik.teamwork.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.event.CloseWebPageEvent;
import com.prisavik.teamwork.event.LoginAuthEvent;
import com.prisavik.teamwork.ui.fragment.WebSignInFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a credential web page (password update/change) started with extras "url" and "source"
 * for request 206. The page runs in a WebSignInFragment, whose redirect renews the tokens for
 * that source; the activity closes when the new tokens are stored or the page asks to close.
 */
public class WebPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.layout_frame_content);
        setContentView(content);

        WebSignInFragment fragment = new WebSignInFragment();
        fragment.setArguments(getIntent().getExtras());
        getFragmentStackHandler().replaceFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginAuthEvent event) {
        if (event.responseCode == 200) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseWebPageEvent event) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
