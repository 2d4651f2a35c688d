/*
 * Splits a raw payment result string on semicolons and keeps the values of its resultStatus,
 * result and memo segments; a key not found, or an empty input, leaves that field null.
 */
package com.galtenia.tapp.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 resultStatus={..};result={..};memo={..} 形式的结果串
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between key={ and the last closing brace, e.g. memo={ok} gives ok; a
     * segment not starting with key={, such as resultStatus={9000} read for key result, gives
     * null.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        // Rebuilds the same three-part form, printing null for any missing field.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
