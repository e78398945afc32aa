// Stand-in for QQ Connect IUiListener (QQ SDK not served): result of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
