/*
 * Shows short toast messages through one lazily created, shared Toast built on the application
 * context; the static show overloads create it on first use and after that only change its text
 * and show it again.
 */
package com.telbetra.oil.app

import android.content.Context
import android.support.annotation.StringRes
import android.text.TextUtils
import android.widget.Toast

class AppToast private constructor(context: Context) {
    private val mToast: Toast

    init {
        mToast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
    }

    /**
     * Null or empty text is ignored, so a blank toast is never shown.
     */
    internal fun show(s: CharSequence?) {
        if (!TextUtils.isEmpty(s)) {
            mToast.setText(s)
            mToast.show()
        }
    }

    companion object {

        private var instance: AppToast? = null

        private fun getInstance(context: Context): AppToast {
            if (instance == null) {
                instance = AppToast(context.applicationContext)
            }
            return instance!!
        }

        fun show(context: Context, s: CharSequence?) {
            getInstance(context).show(s)
        }

        fun show(context: Context, @StringRes resId: Int) {
            // Resolves the string resource first, then takes the same path as a text call.
            show(context, context.getString(resId))
        }
    }
}
