/*
 * Loads audio from the app's assets for the activity it is built with. The constructor also ties
 * the hardware volume keys to the music stream. It creates one SoundPool that every Sound made
 * here shares, so at most 20 effects sound at once. Each Music gets its own player. A failed asset
 * open is rethrown unchecked with the file name, so callers never handle IOException.
 */
package audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/** Opens music and sounds from the app's assets. */
public class Audio {
    private final Activity activity;
    private final SoundPool soundPool;

    public Audio(Activity activity) {
        this.activity = activity;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    public Music newMusic(String fileName) {
        try {
            // The descriptor is handed over open; Music closes it itself once its player is
            // prepared, whether or not that succeeds.
            return new Music(activity.getAssets().openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    /** priority is SoundPool's: a higher one is kept when too many streams play. */
    public Sound newSound(String fileName, int priority) {
        // try-with-resources closes the descriptor as soon as load returns, on success or failure.
        try (AssetFileDescriptor descriptor = activity.getAssets().openFd(fileName)) {
            return new Sound(soundPool, soundPool.load(descriptor, priority), priority);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
