// Stand-in for Aliyun one-click login PnsReporter (vendor SDK not served): the SDK's log switch.
package com.mobile.auth.gatewayauth;

/**
 * The flag is stored but never read, so no SDK logging is ever turned on.
 */
public class PnsReporter {

    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
