/*
 * Sets up a one-stream SoundPool for game sound effects, loads one raw resource into it and plays
 * it on request.
 */
package app.ads;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Plays one raw sound through a SoundPool.
 */
public final class AudioPlayer {
    public SoundPool soundPool;
    public final int soundId;

    public AudioPlayer(Context context, int rawResId) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        // load is asynchronous, so a play call made before loading completes may be silent.
        soundId = soundPool.load(context, rawResId, 1);
    }

    public void play(float volume) {
        if (soundPool != null) {
            // Uses the same volume on both channels and plays the sound once at normal speed.
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }
}
