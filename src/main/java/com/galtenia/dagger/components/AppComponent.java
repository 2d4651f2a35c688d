/*
 * Application-wide Dagger component with singleton scope that exposes a Context and a ToastUtil
 * resolved through the bindings of AppModule.
 */
package com.galtenia.dagger.components;

import android.content.Context;

import com.galtenia.dagger.ToastUtil;
import com.galtenia.dagger.modules.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component( modules = {AppModule.class} )
public interface AppComponent {

    Context getContext();

    ToastUtil getToastUtil();
}
