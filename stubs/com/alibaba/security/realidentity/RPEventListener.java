/*
 * Stand-in for the real-person verification SDK's RPEventListener (the SDK is not served here).
 */
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, String code, String msg);
}
