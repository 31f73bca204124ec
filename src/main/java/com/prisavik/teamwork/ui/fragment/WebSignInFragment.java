/*
 * Hosts the web sign-in page in a WebView and turns its outcome into EventBus events or a view
 * model call. Each page start shows the page's host and a progress bar, and each page finish hides
 * the bar. Main-frame load failures and every SSL error post WebPageErrorEvent, and the close
 * button posts CloseWebPageEvent. While resumed, the fragment listens for WebSignInFragmentEvent,
 * which either shows the loading spinner or closes the screen. The arguments and the view model
 * are set up once, in onCreateView.
 */
package com.prisavik.teamwork.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.prisavik.teamwork.databinding.FragmentWebSignInBinding;
import com.prisavik.teamwork.event.CloseWebPageEvent;
import com.prisavik.teamwork.event.WebPageErrorEvent;
import com.prisavik.teamwork.event.WebSignInFragmentEvent;
import com.prisavik.teamwork.utilities.Constants;
import com.prisavik.teamwork.viewmodel.WebSignInFragmentViewModel;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Web sign-in page. Loads the "url" argument; the redirect that carries the authorization result
 * (a "code" or "error" query parameter) is not loaded but handed to
 * WebSignInFragmentViewModel.onComplete with the "source" and "locator" arguments.
 */
public class WebSignInFragment extends Fragment {
    private static Logger log = Logger.getLogger(WebSignInFragment.class);

    FragmentWebSignInBinding binding;
    private WebSignInFragmentViewModel viewModel;
    private Constants.CredentialSource source;
    private String locator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWebSignInBinding.inflate(inflater, container, false);
        viewModel = new WebSignInFragmentViewModel();

        // The empty Bundle fallback turns missing arguments into null url, source and locator
        // instead of a NullPointerException.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString("url");
        source = (Constants.CredentialSource) args.getSerializable("source");
        locator = args.getString("locator");

        binding.btnClose.setOnClickListener(v -> EventBus.getDefault().post(new CloseWebPageEvent()));
        // The spinner stays hidden until a SET_LOADING_PROGRESS_VISIBILITY event shows it.
        binding.loadingProgress.setVisibility(View.GONE);
        binding.webViewSignIn.getSettings().setJavaScriptEnabled(true);
        binding.webViewSignIn.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl so that the very first redirect already goes through
        // handleRedirect.
        binding.webViewSignIn.setWebViewClient(new SignInWebViewClient());
        binding.webViewSignIn.loadUrl(url);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * True for the redirect that ends the web flow: it carries the code or the error.
     */
    private boolean handleRedirect(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && (uri.getQueryParameter("code") != null || uri.getQueryParameter("error") != null)) {
            log.debug("Sign-in redirect received");
            // Returning true stops the WebView from loading the redirect itself.
            viewModel.onComplete(url, source, locator);
            return true;
        }
        return false;
    }

    private class SignInWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleRedirect(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleRedirect(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.progressBar.setVisibility(View.VISIBLE);
            // The bar above the page shows only the host of the page being loaded.
            binding.txtUrl.setText(Uri.parse(url).getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            binding.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed images, scripts and frames are ignored, and only the page itself reports an
            // error.
            if (request.isForMainFrame()) {
                log.error("Sign-in page error " + error.getErrorCode());
                EventBus.getDefault().post(new WebPageErrorEvent(error.getErrorCode()));
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled rather than continued, and the error is reported with the code
            // -1.
            handler.cancel();
            EventBus.getDefault().post(new WebPageErrorEvent(-1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSignInFragmentEvent event) {
        if (event.eventFired == WebSignInFragmentEvent.SET_LOADING_PROGRESS_VISIBILITY) {
            binding.loadingProgress.setVisibility(View.VISIBLE);
        } else if (event.eventFired == WebSignInFragmentEvent.CLOSE_SCREEN) {
            // Re-posting CloseWebPageEvent closes the screen the same way the close button does.
            EventBus.getDefault().post(new CloseWebPageEvent());
        }
    }
}
