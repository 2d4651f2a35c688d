package com.galtenia.tapp.core.widget.pickerview.listener;

import com.galtenia.tapp.core.widget.pickerview.TimePickerDialog;

/**
 * Hears the time chosen in a TimePickerDialog, in ms.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
