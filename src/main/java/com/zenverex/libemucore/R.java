package com.zenverex.libemucore;

public final class R {
  private R() {
  }
}
