/*
 * Stand-in for the real-person verification service, which is not here. start() answers
 * AUDIT_NOT (not verified) through the listener, unless a test's own call has set another result.
 */
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {

    private static RPResult result = RPResult.AUDIT_NOT;

    /** For tests only: the result later verifications answer; null resets to AUDIT_NOT. */
    public static void setResultForTest(RPResult testResult) {
        result = testResult == null ? RPResult.AUDIT_NOT : testResult;
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(result, result.name(), "");
    }
}
