// Stand-in for Fabric (io.fabric.sdk.android:fabric is not served here; crash reporting is not
// rebuilt). with() starts nothing and returns the one Fabric instance.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
