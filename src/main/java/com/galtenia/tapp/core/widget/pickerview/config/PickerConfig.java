/*
 * Public settings that TimeWheel reads while building its wheels: which wheels to show, and the
 * wheel text color and size.
 */
package com.galtenia.tapp.core.widget.pickerview.config;

import com.galtenia.tapp.core.widget.pickerview.data.Type;

/**
 * 时间滚轮的配置：显示哪些滚轮、文字颜色和大小
 */
public class PickerConfig {
    public Type mType = Type.YEAR_MONTH_DAY;
    public int mWheelTVNormalColor;
    public int mWheelTVSelectorColor;
    public int mWheelTVSize;
}
