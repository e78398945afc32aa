// Stand-in for Aliyun one-click login TokenResultListener (vendor SDK not served): token results as JSON strings (see TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
