/*
 * Base activity that adds two loading indicators on top of an ordinary layout. setContentView(int)
 * keeps the inflated root as mContentView. showContentLoadingProgressBar lazily overlays a
 * centered ContentLoadingProgressBar in the content frame and hides that root, and
 * hideContentLoadingProgressBar reverses both steps. showProgressDialog builds one LoadingDialog
 * from a shared builder and reuses it, and onPause dismisses the dialog if it is showing.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.toolutils.ToastUtils;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

//Toolbar系列处理的activity
public class AppToolbarActivity extends AppCompatActivity {
    private LoadingDialog loadDialog;

    /**
     * Created when the activity is constructed, with the activity as its context; each
     * showProgressDialog call sets a new message on it.
     */
    private LoadingDialog.Builder loadingBuilder=new LoadingDialog.Builder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 是否加入紧急加载界面
     */
    private ContentLoadingProgressBar mContentLoadingProgressBar;
    private View mContentView;

    @Override
    public void setContentView(int layoutId) {
        final ViewGroup parentView = findViewById(android.R.id.content);
        // Inflating against the content frame without attaching gives the root its layout params
        // from the XML before it is set as the content view.
        mContentView = getLayoutInflater().inflate(layoutId, parentView, false);
        super.setContentView(mContentView);

    }

    /**
     * 显示紧急加载框
     */
    protected void showContentLoadingProgressBar() {
        // The bar is inflated and added only on the first call; later calls just show it again.
        // The call relies on mContentView having been set through setContentView(int).
        if (null == mContentLoadingProgressBar) {
            ViewGroup parentView = findViewById(android.R.id.content);
            mContentLoadingProgressBar = (ContentLoadingProgressBar) getLayoutInflater().inflate(R.layout.content_loading_progress_bar_layout, null, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT,
                    Gravity.CENTER);
            addContentView(mContentLoadingProgressBar, lp);
        }
        mContentLoadingProgressBar.show();
        mContentView.setVisibility(View.GONE);
    }

    protected void hideContentLoadingProgressBar() {
        // Must follow showContentLoadingProgressBar, because that method is the only place the bar
        // is created.
        mContentView.setVisibility(View.VISIBLE);
        mContentLoadingProgressBar.hide();
    }

    protected void showProgressDialog(String message) {
        loadingBuilder.setMessage(message);
        // The dialog is created from the builder on the first call only; later calls reuse that
        // instance.
        if(loadDialog==null){
            loadDialog=loadingBuilder.create();
        }
        loadDialog.show();
    }

    protected void hideProgressDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    protected void toast(String msg) {
        ToastUtils.showShortToast(App.getInstance(),msg);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the dialog from staying open once the activity leaves the
        // foreground.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

}
