package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以一个视图为内容、铺满宽高的弹窗；点外部或返回键关闭
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在 anchor 下方显示：x、y 为相对 anchor 左上角的偏移
     */
    public static void showPopupWindow(PopupWindow popupWindow, View anchor, int x, int y) {
        if (popupWindow == null || anchor == null || popupWindow.isShowing()) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below N the popup is placed by the window; from N on its height is cut to what is
            // left under the anchor so it does not cover the screen above.
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            popupWindow.setHeight(screenHeight - location[1] - y);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + x, location[1] + y);
    }
}
