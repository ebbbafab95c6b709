/*
 * Billing stand-in for the Alipay SDK's PayTask (the SDK is not served by any registry here).
 * It takes only H5 cashier pages (https://mclient.alipay.com...) and answers them unpaid, with no
 * return URL; every other URL is declined so the caller's own fallback runs. Only a test's own
 * call to answerPaidForTest sets a paid answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static final String CASHIER = "https://mclient.alipay.com";

    private static String paidReturnUrl;

    public PayTask(Activity activity) {
    }

    /** For tests only: later cashier pages are answered paid, returning to returnUrl; null resets. */
    public static void answerPaidForTest(String returnUrl) {
        paidReturnUrl = returnUrl;
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        if (url == null || !url.startsWith(CASHIER)) {
            return false;
        }
        callback.onPayResult(new H5PayResultModel(paidReturnUrl));
        return true;
    }
}
