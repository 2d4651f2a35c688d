package com.galtenia.tapp.core.widget.pickerview.data;

/**
 * Which wheels a TimePickerDialog shows.
 */
public enum Type {
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    YEAR
}
