// Stand-in for util.xgway.utillibrary (a helper library no registry serves): screen size.
package util.xgway.utillibrary;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
