package com.bramerix.theghost;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
