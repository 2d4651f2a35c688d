/*
 * Starts an Alipay payment for an order string with payV2. That call blocks, so it runs on a new
 * thread, and its result map is wrapped in PayResult and posted to the main looper. Status 9000
 * calls the listener set on the builder, 8000 shows a pending toast, and any other status shows a
 * failure toast.
 */
package com.galtenia.tapp.toolutils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 调起支付宝支付：在子线程中 payV2，结果回到主线程，成功(9000)时回调监听
 */
public class AlipayUtils {
    private final ALiPayBuilder builder;

    private AlipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    public void toALiPayService(final Activity activity, final String orderInfo) {
        // The handler is created on the calling thread but bound to the main looper, so the posted
        // runnable can show toasts whatever thread calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passing true asks the SDK to show its loading indicator while the payment runs.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            // With a null listener a successful payment shows nothing.
                            if (builder.listener != null) {
                                builder.listener.success(payResult);
                            }
                        } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        private AliPaySuccessListener listener;

        public interface AliPaySuccessListener {
            void success(PayResult payResult);
        }

        public ALiPayBuilder setListener(AliPaySuccessListener listener) {
            this.listener = listener;
            return this;
        }

        public AlipayUtils build() {
            return new AlipayUtils(this);
        }
    }
}
