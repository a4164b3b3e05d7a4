package com.ro.solfeggio;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ro.solfeggio";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.1.3";
    public static final int VERSION_CODE = 14;
}
