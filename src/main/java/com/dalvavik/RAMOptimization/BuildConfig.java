package com.dalvavik.RAMOptimization;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
