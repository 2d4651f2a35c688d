package com.galtenia.tapp.ui.driver.utils.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 应用内可被 Fragmentation 加载、切换与查找的 Fragment 基类
 */
public class MySupportFragment extends SupportFragment {

    /**
     * Called when the fragment is brought forward with new arguments; subclasses reload from them.
     */
    public void showData() {
    }
}
