/*
 * Draws a QR code of the share dialog's URL into its image view, sized to the view's current
 * width, which is non-zero only once the view has been laid out.
 */
package com.zenverex.emulator64.dialogs;

import com.king.zxing.util.CodeUtils;

public final class QrCodeRunnable implements Runnable {
    public final ShareGameDialog dialog;

    public QrCodeRunnable(ShareGameDialog shareGameDialog) {
        this.dialog = shareGameDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShareGameDialog shareGameDialog = this.dialog;
        shareGameDialog.getBinding().ivQrCode.setImageBitmap(CodeUtils.createQRCode(shareGameDialog.getUrl(), shareGameDialog.getBinding().ivQrCode.getWidth()));
    }
}
