/*
 * Returns the first given EditText whose text is empty, in argument order, or null if every one
 * has text or none are given.
 */
package com.telbetra.oil.app

import android.text.TextUtils
import android.widget.EditText

object CheckEmptyEdit {
    fun checkEmpty(vararg editTexts: EditText): EditText? {
        for (editText in editTexts) {
            val editable = editText.text
            if (TextUtils.isEmpty(editable)) {
                return editText
            }
        }

        return null
    }
}
