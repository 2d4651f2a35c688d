/*
 * Dagger module for app-wide objects: it returns the Context given at construction and builds a
 * ToastUtil on that Context. Both are Singleton-scoped, so each such component creates only one
 * ToastUtil.
 */
package com.galtenia.dagger.modules;

import android.content.Context;

import com.galtenia.dagger.ToastUtil;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 应用级依赖：Context 与 ToastUtil
 */
@Module
public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public ToastUtil provideToastUtil() {
        return new ToastUtil(context);
    }
}
