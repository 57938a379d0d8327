package com.mm.android.direct.mobileemsforandroidphone;

public final class BuildConfig {
    public static final String productName = "${productName}";
}
