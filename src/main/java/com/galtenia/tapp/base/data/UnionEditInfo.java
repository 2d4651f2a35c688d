/*
 * Holds the single info string returned for a union edit.
 */
package com.galtenia.tapp.base.data;

public class UnionEditInfo {

    public String info;


}
