// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: not the real SDK; a small local replacement that reads
// its values from <dir>/remote_config.json (a flat JSON object), <dir> being the system property "firebase.local.dir".
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Reads the XML defaults (<defaultsMap><entry><key/><value/></entry>...) through the default FirebaseApp's context. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) defaults.put(key, value);
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads remote_config.json into the fetched values (not active yet); no folder set fails like an offline client. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String dir = System.getProperty("firebase.local.dir");
        if (dir == null) {
            return Tasks.forException(new Exception("The client is offline: no firebase.local.dir set."));
        }
        try {
            String json = new String(Files.readAllBytes(new File(dir, "remote_config.json").toPath()), StandardCharsets.UTF_8);
            Map<String, String> values = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement element = entry.getValue();
                // Strings and numbers as their text, objects and arrays as JSON text
                values.put(entry.getKey(), element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
            fetched = values;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values the active ones; like the real client, it completes later, on the main thread. */
    public Task<Boolean> activate() {
        TaskCompletionSource<Boolean> activation = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean changed = fetched != null;
            if (changed) activated = fetched;
            fetched = null;
            activation.setResult(changed);
        });
        return activation.getTask();
    }

    public boolean getBoolean(String key) {
        // The real client's true values, any case
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }

    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
