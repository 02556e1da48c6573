/*
 * Keeps a SoundPool id and plays it on demand, once, at normal speed, with equal left and right
 * volume.
 */
package audio;

import android.media.SoundPool;

public class Sound {
    private final SoundPool soundPool;
    private final int soundId;
    private final int priority;

    Sound(SoundPool soundPool, int soundId, int priority) {
        this.soundPool = soundPool;
        this.soundId = soundId;
        this.priority = priority;
    }

    public void play(float volume) {
        // Loop 0 plays once and rate 1 is normal speed; priority is the one given at load.
        soundPool.play(soundId, volume, volume, priority, 0, 1);
    }
}
