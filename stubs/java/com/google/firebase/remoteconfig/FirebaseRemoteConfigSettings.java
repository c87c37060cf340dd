// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: not the real SDK; the small local replacement
// (which reads its values from the folder named by the system property "firebase.local.dir") keeps no settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
