// Stand-in for the UnionPay payment plugin entry (the SDK is not served by any registry). Payment is
// billing: no UnionPay plugin is installed here, so a payment is never started and nothing is paid;
// startPay answers "plugin not found".
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
