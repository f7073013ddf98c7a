// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config is not served
// here). Holds the developer-mode flag; the stand-in FirebaseRemoteConfig does not act on it.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    public static class Builder {

        private boolean developerModeEnabled = false;

        public Builder() {
        }

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
