// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here; ads are not
// rebuilt). An empty request built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
