// Stand-in for the Alipay SDK's PayTask (the SDK is not served by any registry). Payment is billing:
// no Alipay app or service is present here, so every payment answers unpaid (resultStatus 6001,
// the user-cancelled status), in the result formats the app's own code parses.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String STATUS = "6001";
    private static final String MEMO = "支付未完成";

    public PayTask(Activity activity) {
    }

    /** Old-style result string: resultStatus={..};memo={..};result={..} */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + STATUS + "};memo={" + MEMO + "};result={}";
    }

    /** Map-style result with the keys resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS);
        result.put("result", "");
        result.put("memo", MEMO);
        return result;
    }
}
