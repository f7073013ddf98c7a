// Stand-in for Firebase Remote Config (firebase-config is not served here). The server is the
// class-path resource remote_config.properties beside this class: fetch() reads it into a fetched
// set and returns a real play-services Task, activateFetched() makes the fetched set the active
// one, and getDouble reads the active set (0.0 for a key it lacks, as in Firebase).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    /** The resource, beside this class, that stands for the values set in the console. */
    private static final String SERVER_VALUES = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings;
    private Properties fetched;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    /**
     * Reads the server's values into the fetched set. The returned Task is already complete, so a
     * listener added with addOnCompleteListener(activity, listener) runs on the main thread, posted
     * as the real library does. When the values cannot be read the Task fails and nothing changes.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        InputStream in = getClass().getResourceAsStream(SERVER_VALUES);
        if (in == null) {
            return Tasks.forException(new IOException(SERVER_VALUES + " is not on the class path"));
        }
        Properties values = new Properties();
        try {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // Nothing more to do with the stream.
            }
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.<Void>forResult(null);
    }

    /** Makes the last fetched values active; false when nothing was fetched since the last call. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value of key as a double; 0.0 when the key is absent or not a number. */
    public synchronized double getDouble(String key) {
        String value = active.getProperty(key);
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
