package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public static HeartBeatStore instance;
    public final SharedPreferences prefs;

    public HeartBeatStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    // Records the time and returns true when the key is new or its last record is at least a day old
    public synchronized boolean tryRecordHeartBeat(String key, long millis) {
        if (!this.prefs.contains(key)) {
            this.prefs.edit().putLong(key, millis).apply();
            return true;
        } else if (millis - this.prefs.getLong(key, -1L) < 86400000) {
            return false;
        } else {
            this.prefs.edit().putLong(key, millis).apply();
            return true;
        }
    }
}
