// Stand-in for Fabric's Kit base class (io.fabric.sdk.android:fabric is not served here; crash
// reporting is not rebuilt). Crashlytics extends it so Fabric.with accepts it.
package io.fabric.sdk.android;

public abstract class Kit {
}
