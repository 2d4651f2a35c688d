/*
 * Holds the single info string returned for a union exit.
 */
package com.galtenia.tapp.base.data;

public class UnionExitInfo {
    public String info;
}
