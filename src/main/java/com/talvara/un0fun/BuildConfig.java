package com.talvara.un0fun;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
