package com.galtenia.tapp.ui.driver.utils.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 应用内承载 Fragmentation 根 Fragment 的 Activity 基类
 */
public class MySupportActivity extends SupportActivity {
}
