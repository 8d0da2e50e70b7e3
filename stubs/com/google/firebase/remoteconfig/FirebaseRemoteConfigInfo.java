// Stand-in for the Firebase Remote Config class of this name: the state of the config, here its settings.
package com.google.firebase.remoteconfig;

/**
 * Settings only here; the SDK's info also gives the last fetch time and status.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
