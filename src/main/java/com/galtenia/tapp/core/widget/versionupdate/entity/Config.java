package com.galtenia.tapp.core.widget.versionupdate.entity;

import com.galtenia.tapp.App;

/**
 * Where downloaded app updates are kept.
 */
public class Config {
    public static final String downLoadPath = App.getAppContext().getCacheDir().getAbsolutePath();
}
