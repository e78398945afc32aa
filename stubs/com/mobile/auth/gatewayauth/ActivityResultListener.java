// Stand-in for Aliyun one-click login ActivityResultListener (vendor SDK not served): results of activities started from the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
