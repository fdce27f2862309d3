package com.evriria.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
