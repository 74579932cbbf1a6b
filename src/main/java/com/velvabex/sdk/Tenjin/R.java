package com.velvabex.sdk.Tenjin;

public final class R {
    private R() {
    }
}
