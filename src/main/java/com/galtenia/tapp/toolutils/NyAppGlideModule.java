package com.galtenia.tapp.toolutils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty module, so Glide's default components and options apply unchanged.
 */
public class NyAppGlideModule extends AppGlideModule {
}
