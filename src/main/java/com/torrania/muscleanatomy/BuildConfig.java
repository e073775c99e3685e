package com.torrania.muscleanatomy;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
