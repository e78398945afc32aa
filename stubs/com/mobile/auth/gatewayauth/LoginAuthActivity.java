// Stand-in for Aliyun one-click login LoginAuthActivity (vendor SDK not served): the auth page; one-click login is unavailable, so it closes at once.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;

public class LoginAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
