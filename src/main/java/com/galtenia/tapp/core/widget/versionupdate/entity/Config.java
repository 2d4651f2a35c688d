package com.galtenia.tapp.core.widget.versionupdate.entity;

import android.os.Environment;

/**
 * Where downloaded app updates are kept.
 */
public class Config {
    public static final String downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/niuyun/download";
}
