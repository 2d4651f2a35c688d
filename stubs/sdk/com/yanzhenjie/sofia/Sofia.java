// Stand-in for Sofia (com.yanzhenjie.sofia), which no registry serves: sets the activity's status bar
// and navigation bar colours, lets the content draw behind the status bar, and switches the status
// bar text to dark.
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours are set on the window itself rather than on background views, so a navigation-bar
 * drawable that is not a ColorDrawable is ignored, unlike in Sofia.
 */
public class Sofia {

    public static Bar with(Activity activity) {
        return new Bar(activity);
    }

    public static class Bar {
        private final Window window;

        Bar(Activity activity) {
            this.window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        public Bar statusBarBackground(int color) {
            window.setStatusBarColor(color);
            return this;
        }

        public Bar navigationBarBackground(Drawable drawable) {
            if (drawable instanceof ColorDrawable) {
                window.setNavigationBarColor(((ColorDrawable) drawable).getColor());
            }
            return this;
        }

        public Bar invasionStatusBar() {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            return this;
        }

        public Bar statusBarDarkFont() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            return this;
        }
    }
}
