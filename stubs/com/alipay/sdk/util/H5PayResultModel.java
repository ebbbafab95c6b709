/*
 * Stand-in for the Alipay SDK's H5PayResultModel (the SDK is not served by any registry here):
 * the outcome of an H5 payment, with the page to return to (none when unpaid).
 */
package com.alipay.sdk.util;

public class H5PayResultModel {

    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
