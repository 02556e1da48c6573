/*
 * Wraps one MediaPlayer that is set up and prepared in the constructor and reused for the object's
 * life. play and pause check isPlaying first, so repeated calls neither restart nor fail.
 */
package audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/** Streams one asset through a MediaPlayer that is prepared once and kept. */
public class Music {
    private final MediaPlayer player = new MediaPlayer();

    Music(AssetFileDescriptor descriptor) throws IOException {
        try {
            // Offset and length select just this asset's bytes inside the APK file the descriptor
            // points into.
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            player.prepare();
        } finally {
            // The finally block closes the descriptor even when setDataSource or prepare throws,
            // and the IOException still reaches Audio.newMusic.
            descriptor.close();
        }
    }

    public void play() {
        if (!player.isPlaying())
            player.start();
    }

    public void pause() {
        if (player.isPlaying())
            player.pause();
    }

    /** Stops playback; the player is prepared again so play can start it anew. */
    public void stop() {
        // A stopped MediaPlayer cannot start again until it is prepared, which is why prepare
        // follows at once.
        player.stop();
        try {
            player.prepare();
        } catch (IOException e) {
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float volume) {
        // The same value goes to both channels, so volume never pans.
        player.setVolume(volume, volume);
    }
}
