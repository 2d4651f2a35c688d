/*
 * Declares an empty class with no fields or methods.
 */
package com.galtenia.tapp.information;

public class HistorySearch {
}
