package com.pelmevex.app57077;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
