package com.galtenia.tapp.core;

import android.content.Context;

import com.galtenia.tapp.App;

/**
 * core 包取应用实例与全局 Context 的入口，即 App
 */
public class CoreApp {

    public static App getInstance() {
        return App.getInstance();
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }
}
