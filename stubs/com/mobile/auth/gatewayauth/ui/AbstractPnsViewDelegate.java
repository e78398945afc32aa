// Stand-in for Aliyun one-click login AbstractPnsViewDelegate (vendor SDK not served): called with the custom view added to the auth page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
