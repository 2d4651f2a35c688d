/*
 * Declares an empty app-wide Glide module, leaving Glide's default configuration.
 */
package com.galtenia.tapp.toolutils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class NyAppGlideModule extends AppGlideModule {
}
