package com.obveza.mfslz.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
