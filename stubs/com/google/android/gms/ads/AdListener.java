// Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served here; ads are not
// rebuilt). Callbacks the app overrides, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
