/*
 * Holds no views; getRoot, the only member, returns null on every call.
 */
package com.zenverex.emulator64.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SelectDialogSinglechoiceMaterialBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
