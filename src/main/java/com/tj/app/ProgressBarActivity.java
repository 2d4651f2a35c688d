/*
 * Activity base that overlays a centered loading spinner and a lazily created error TextView on
 * the content, and toggles the view with id content_panel between visible and invisible. The
 * spinner is added only by the setContentView(int) override below; otherwise it is looked up by
 * android.R.id.progress on first use. Showing the spinner hides the panel. Hiding the spinner
 * restores the panel and also clears and removes any error text, so an error message should be
 * shown after hideLoadingProgressBar, not before.
 */
package com.tj.app;

import android.support.annotation.LayoutRes;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;

public abstract class ProgressBarActivity extends AppToolbarActivity {

    private ContentLoadingProgressBar mContentLoadingProgressBar;
    private View mContentPanel;
    private TextView mErrorView;

    private void addContentLoadingView() {
        // Inflated with a null parent, so its size and centering come from lp below rather than
        // from the layout root.
        mContentLoadingProgressBar = (ContentLoadingProgressBar) getLayoutInflater().inflate(R.layout.content_loading_progress_bar_layout, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addContentView(mContentLoadingProgressBar, lp);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // content_panel may be absent from the layout, which is why every visibility toggle checks
        // it for null.
        mContentPanel = findViewById(R.id.content_panel);
        addContentLoadingView();
    }

    /**
     * Fallback for layouts set without the setContentView(int) override, which looks the spinner
     * up by android.R.id.progress.
     */
    private void ensureContentLoadingProgressBar() {
        if (mContentLoadingProgressBar == null) {
            mContentLoadingProgressBar = (ContentLoadingProgressBar) findViewById(android.R.id.progress);
        }
    }

    protected void showLoadingProgressBar() {
        ensureContentLoadingProgressBar();
        mContentLoadingProgressBar.show();
        if (mContentPanel!=null) {
            mContentPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the panel without showing the spinner, for example to leave room for an error message.
     */
    protected void hideContentView() {
        if (mContentPanel!=null) {
            mContentPanel.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideLoadingProgressBar() {
        ensureContentLoadingProgressBar();
        mContentLoadingProgressBar.hide();
        if (mContentPanel!=null) {
            mContentPanel.setVisibility(View.VISIBLE);
        }
        if (mErrorView!=null) {
            mErrorView.setText("");
            // GONE as well as emptied, so it stays hidden until showErrorMessageView runs again.
            mErrorView.setVisibility(View.GONE);
        }
    }

    protected void showErrorMessageView(CharSequence message) {
        // Created on first use and added centered over the content; later calls reuse the same
        // view.
        if (mErrorView==null) {
            mErrorView = new TextView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addContentView(mErrorView, lp);
        }
        mErrorView.setText(message);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
