// Stand-in for util.xgway.utillibrary (a helper library no registry serves): status bar height.
package util.xgway.utillibrary;

import android.content.Context;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
