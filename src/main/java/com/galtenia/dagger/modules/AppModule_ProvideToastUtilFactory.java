/*
 * Dagger factory that yields a ToastUtil by calling provideToastUtil on the AppModule it holds,
 * and turns a null result into a NullPointerException with a fixed message.
 */
package com.galtenia.dagger.modules;

import com.galtenia.dagger.ToastUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideToastUtilFactory implements Factory<ToastUtil> {
  private final AppModule module;

  public AppModule_ProvideToastUtilFactory(AppModule module) {
    // The assert runs only when assertions are enabled, so otherwise a null module is stored and
    // get fails when it calls into it.
    assert module != null;
    this.module = module;
  }

  @Override
  public ToastUtil get() {
    return Preconditions.checkNotNull(
        module.provideToastUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToastUtil> create(AppModule module) {
    return new AppModule_ProvideToastUtilFactory(module);
  }
}
