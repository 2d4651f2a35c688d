/*
 * Base activity that keeps a reference to the layout inflated from a resource id, so that a
 * centered loading spinner can replace it on screen and later give way to it again. The spinner
 * and a single reusable ProgressDialog are each built on first use and then shown or hidden on
 * demand. The toolbar home button is mapped to back navigation.
 */
package com.tj.app

import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.widget.ContentLoadingProgressBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.telbetra.oil.app.AppToast
import com.galtenia.tapp.R

/**
 * 带 Toolbar 的基类,提供加载进度条和进度对话框
 */
abstract class AppToolbarActivity : AppCompatActivity(), DialogInterface.OnDismissListener {

    private var progressDialog: ProgressDialog? = null
    private var contentLoadingProgressBar: ContentLoadingProgressBar? = null
    private var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    fun setTitleGravity(gravity: Int) {
        setTitleGravity(gravity, R.id.action_bar)
    }

    fun setTitleGravity(gravity: Int, @IdRes toolbarId: Int) {
        // The id must resolve to a Toolbar, or the cast throws.
        val toolbar = findViewById<View>(toolbarId) as Toolbar
        // Only the toolbar's first child is moved, with wrap-content params and the given gravity;
        // a toolbar with no children is left as it is.
        val childAt = toolbar.getChildAt(0)
        if (childAt != null) {
            val layoutParams = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = gravity
            childAt.layoutParams = layoutParams
        }
    }

    override fun setContentView(layoutResID: Int) {
        // Passing the content frame as parent with attachToRoot false gives the root view proper
        // layout params, and the inflated view is stored so the spinner can hide it.
        contentView = layoutInflater.inflate(layoutResID, findViewById<View>(android.R.id.content) as ViewGroup, false)
        setContentView(contentView!!)
    }

    fun showContentLoadingProgressBar() {
        // The spinner is inflated and added once, then reused on later calls.
        if (contentLoadingProgressBar == null) {
            contentLoadingProgressBar = layoutInflater.inflate(R.layout.content_loading_progress_bar_layout, findViewById<View>(android.R.id.content) as ViewGroup, false) as ContentLoadingProgressBar
            addContentView(contentLoadingProgressBar!!, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        contentLoadingProgressBar?.show()
        // If the layout was set through the View overload, contentView is null and the content
        // stays visible.
        contentView?.visibility = View.GONE
    }

    fun hideContentLoadingProgressBar() {
        contentView?.visibility = View.VISIBLE
        contentLoadingProgressBar?.hide()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun showProgressDialog() {
        // The dialog is created once, and touches outside it do not close it.
        if (progressDialog == null) {
            val progressDialog = ProgressDialog(this)
            this.progressDialog = progressDialog
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.setOnDismissListener(this)
        }

        progressDialog?.show()
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface?) {

    }

    fun toast(text: CharSequence) {
        AppToast.show(this, text)
    }
}
