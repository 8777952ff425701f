/*
 * Sets up the default Firebase Remote Config instance. It submits a settings update on the
 * config's executor, reads key/value defaults from the remote_config_defaults XML resource, and
 * stores them as the config's default values. getYoutubeUrl later reads one string from that
 * config and turns escaped \n pairs into real line breaks. InstanceHolder builds one loader with a
 * null callback the first time its field is accessed, through Java's class-initialization rules.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.ConfigCallable;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.dalvirio.surya.android.pullnpull.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigLoader {
    public FirebaseRemoteConfig config;

    public interface Callback {
    }

    public RemoteConfigLoader(Callback callback) {
        this.config = null;
        FirebaseApp app = FirebaseApp.getInstance();
        // Stops use of a deleted app before its component registry is read.
        app.checkNotDeleted();
        this.config = ((RemoteConfigComponent) app.components.get(RemoteConfigComponent.class)).getDefault();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Settings come from a fresh builder, so every setting keeps the builder's default.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder, null);
        // The returned task is not kept, so the XML parsing below starts without waiting for this
        // update.
        Tasks.call(this.config.executor, new ConfigCallable(this.config, settings, 1));
        Context context = this.config.context;
        // Key to value pairs from the XML. A key that repeats keeps the value of its last entry.
        HashMap<String, String> parsedDefaults = new HashMap<>();
        XmlResourceParser xml = null;
        try {
            Resources res = context.getResources();
            // Without resources the map stays empty, and that empty map is still stored as the
            // defaults below.
            if (res == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                xml = res.getXml(R.xml.remote_config_defaults);
                XmlPullParser parser = xml;
                String currentKey = null;
                String currentValue = null;
                String currentTag = null;
                // START_TAG remembers the tag name, TEXT inside key or value captures the text,
                // and END_TAG of entry commits the pair.
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        currentTag = parser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // A pair is committed only if both key and value were seen. Both are then
                        // reset, so a value cannot carry over into the next entry.
                        if (parser.getName().equals("entry")) {
                            if (currentKey != null && currentValue != null) {
                                parsedDefaults.put(currentKey, currentValue);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            currentValue = null;
                            currentKey = null;
                        }
                        // Clearing the tag on every end tag means any text between a closing tag
                        // and the next opening tag is ignored.
                        currentTag = null;
                    } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                        // 0 for a key tag, 1 for a value tag, -1 for anything else
                        int tagIndex = -1;
                        // Standard string switch. The case constants are the String hash codes of
                        // "key" and "value", and equals rules out hash collisions.
                        switch (currentTag.hashCode()) {
                            case 106079:
                                if (currentTag.equals("key")) {
                                    tagIndex = 0;
                                }
                                break;
                            case 111972721:
                                if (currentTag.equals("value")) {
                                    tagIndex = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        // Text inside any other tag, including entry itself, only logs a warning
                        // and is otherwise skipped.
                        if (tagIndex != 0) {
                            if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                currentValue = parser.getText();
                            }
                        } else {
                            currentKey = parser.getText();
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException inner) {
            // Pairs collected before the error are not discarded, and they are still stored below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", inner);
        } finally {
            // xml stays null when resources were missing, so only a parser that was actually
            // opened is closed.
            if (xml != null) {
                xml.close();
            }
        }
        ConfigContainer defaults;
        try {
            ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
            // The map becomes a JSON object of string values, which replaces the container's
            // configs.
            containerBuilder.replaceConfigsWith(new JSONObject(parsedDefaults));
            defaults = containerBuilder.build();
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // On this path nothing is written to the defaults, and the constructor returns early.
            Tasks.forResult(null);
            return;
        }
        // Stores the container as the config's default values. The chained step turns a successful
        // write into a null result.
        this.config.defaultValues.put(defaults).onSuccessTask(container -> Tasks.forResult(null));
    }

    /**
     * Returns the youtube_url value with each two-character backslash-n sequence replaced by a
     * newline. For example, a, backslash, n, b becomes a, a line break, then b.
     */
    public String getYoutubeUrl() {
        String value = this.config.getString("youtube_url");
        // Replace escaped "\n" sequences with real line breaks
        int escapedNewline = StringsKt.indexOf(value, "\\n", 0, false);
        // With no escape present, the string is returned as it is.
        if (escapedNewline < 0) {
            return value;
        }
        // Each replacement shortens the text by one character, so length - 2 + 1 is exact for one
        // match. The builder grows if there are more.
        int capacity = (value.length() - 2) + 1;
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder stringBuilder = new StringBuilder(capacity);
        int offset = 0;
        // Copies the text up to each match, appends a newline, then skips the two escape
        // characters before searching again.
        do {
            stringBuilder.append(value, offset, escapedNewline).append("\n");
            offset = escapedNewline + 2;
            if (escapedNewline >= value.length()) {
                break;
            }
            escapedNewline = StringsKt.indexOf(value, "\\n", escapedNewline + 2, false);
        } while (escapedNewline > 0);
        // Appends the text after the last escape. This is empty if the string ended with one.
        stringBuilder.append(value, offset, value.length());
        String it = stringBuilder.toString();
        Intrinsics.checkNotNull(it, "stringBuilder.append(this, i, length).toString()");
        return it;
    }

    /**
     * Holder idiom: the loader is created when InstanceHolder is first initialized, not when
     * RemoteConfigLoader is loaded.
     */
    public static class InstanceHolder {
        public static final RemoteConfigLoader instance = new RemoteConfigLoader(null);
    }
}
