/*
 * Layout id plus three setup steps, run in order by BaseActivity.
 */
package com.galtenia.tapp.refactor.base;

/**
 * 界面的统一流程：布局、查找控件、设置事件、填充数据
 */
public interface IUiController {

    int bindLayoutId();

    void initViews();

    void initEvents();

    void initValue();
}
