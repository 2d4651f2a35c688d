/*
 * Holds the settings of one tab. Every shorter constructor chains to the five-argument one; an
 * omitted fragment becomes null, and an omitted needAutoRefresh becomes true.
 */
package com.galtenia.tapp.information;

class TabInfo {
    public TabType type;
    public String title;
    public int requestCode;
    public BaseFragment fragment;
    public boolean needAutoRefresh;

    public TabInfo(TabType type, String title, int requestCode) {
        this(type, title, requestCode, null);
    }

    /**
     * The only overload that sets needAutoRefresh while leaving fragment null.
     */
    public TabInfo(TabType type, String title, int requestCode, boolean needAutoRefresh) {
        this(type, title, requestCode, null, needAutoRefresh);
    }


    public TabInfo(TabType type, String title, int requestCode, BaseFragment fragment) {
        this(type, title, requestCode, fragment, true);
    }

    public TabInfo(TabType type, String title, int requestCode, BaseFragment fragment, boolean needAutoRefresh) {
        this.type = type;
        this.title = title;
        this.requestCode = requestCode;
        this.fragment = fragment;
        this.needAutoRefresh = needAutoRefresh;
    }
}
