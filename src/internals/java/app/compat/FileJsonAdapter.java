/*
 * Turns a JSON object into a FileContents record and also acts as a fallback for two other adapter
 * interfaces. read consumes the whole object from the reader, keeps the last "filename" and
 * "contents" values it sees, and skips every other key. It builds the result only after the
 * closing brace, so absent fields are reported together in one exception. The breadcrumb hook
 * registers nothing and only logs, and the default value comes from the shared remote config
 * flags.
 */
package app.compat;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import app.ads.BreadcrumbHandler;

import breadcrumbs.JsonDeserializer;

import config.RemoteConfigHolder;

import encoding.ReportEncoder;

import flags.JsonAdapter;
import flags.TypeKey;
import flags.TypeKeys;

import java.io.IOException;
import java.util.Objects;

import json.JsonReaders;

import report.FileContents;

import text.StringFormatter;

public class FileJsonAdapter implements JsonDeserializer, JsonAdapter, JsonReaders.ReaderAdapter {
    public static final JsonAdapter ADAPTER = new FileJsonAdapter();
    public static final FileJsonAdapter INSTANCE = new FileJsonAdapter();

    // Reads an object with a "filename" string and Base64-encoded "contents".
    @Override
    public Object read(JsonReader reader) throws IOException {
        ReportEncoder encoder = JsonReaders.ENCODER;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("filename")) {
                filename = reader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (name.equals("contents")) {
                // Contents are Base64 text without line breaks, and malformed input makes decode
                // throw IllegalArgumentException, which leaves read unchanged.
                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Collects the names of absent fields: with both missing the message is "Missing required
        // properties: filename contents", and with only contents missing it ends in " contents".
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = StringFormatter.concat(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(StringFormatter.concat("Missing required properties:", missing));
        }
        // The third FileContents argument is always null on this path.
        return new FileContents(filename, contents, null);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            // Logs only when debug logging is enabled for this tag, so otherwise the failed
            // registration makes no output at all.
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }

    @Override
    public Object getDefaultValue() {
        final TypeKey<Long> key;
        key = TypeKeys.LONG_KEY;
        // The flag's count is cast to int, so callers get an Integer rather than a Long.
        return (int) RemoteConfigHolder.INSTANCE.flags().countValue();
    }
}
