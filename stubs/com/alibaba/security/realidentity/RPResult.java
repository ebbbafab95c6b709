/*
 * Stand-in for the real-person verification SDK's RPResult (the SDK is not served here).
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
