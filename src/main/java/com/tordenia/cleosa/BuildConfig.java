package com.tordenia.cleosa;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
