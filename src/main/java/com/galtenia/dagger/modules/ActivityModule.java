/*
 * Dagger module that exposes the Activity passed to its constructor, scoped with PerActivity so a
 * component scoped that way hands out the same instance each time.
 */
package com.galtenia.dagger.modules;

import android.app.Activity;

import com.galtenia.dagger.scopes.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * 界面级依赖：当前 Activity
 */
@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return activity;
    }
}
