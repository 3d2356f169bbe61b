package com.sylatra.angel.passcode.zipper.lock;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
