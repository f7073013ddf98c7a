// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics is not served here; crash
// reporting is not rebuilt). A Kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
