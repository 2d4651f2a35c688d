/*
 * Dagger component with per-activity scope, built from ActivityModule, that exposes an Activity to
 * code holding the component.
 */
package com.galtenia.dagger.components;

import android.app.Activity;

import com.galtenia.dagger.modules.ActivityModule;
import com.galtenia.dagger.scopes.PerActivity;

import dagger.Component;

@Component( modules = ActivityModule.class )
@PerActivity
public interface ActivityComponent {

    Activity getActivity();
}
