package com.galtenia.tapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.util.regex.Pattern;

/**
 * Checks of names, id card and plate numbers, and window helpers.
 */
public class PublicToolClass {

    /**
     * A Chinese name: 2 or more Chinese characters, optionally with a middle dot.
     */
    public static boolean isLegalName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name);
    }

    /**
     * An 18-digit id card number whose last character matches its check digit.
     */
    public static boolean personIdValidation(String id) {
        if (id == null || !Pattern.matches("^\\d{17}[0-9Xx]$", id)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    /**
     * A plate number: province character, a letter, then 5 letters or digits.
     */
    public static boolean isCarnumberNO(String carnumber) {
        return carnumber != null && Pattern.matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}$", carnumber);
    }

    /**
     * A trailer plate number: like isCarnumberNO, ending in the character 挂.
     */
    public static boolean isCarnumberNOG(String carnumber) {
        return carnumber != null && Pattern.matches("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4}挂$", carnumber);
    }

    /**
     * Height of the navigation bar, 0 when the device has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the screen out under a transparent status bar.
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
