/*
 * The frame index is the elapsed time divided by frameDuration, truncated: with 4 frames of 0.1
 * each, time 0.55 gives index 5, so looping shows frames[1] (5 % 4) and NONLOOPING holds
 * frames[3].
 */
package graphics;

public class Animation {
    public static final int NONLOOPING = 1;
    final Texture[] frames;
    final float frameDuration;

    public Animation(float frameDuration, Texture[] frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** The frame shown time seconds in; mode 1 holds the last frame, any other mode loops. */
    public Texture getFrame(float time, int mode) {
        int frame = (int) (time / frameDuration);
        if (mode == NONLOOPING)
            return frames[Math.min(frame, frames.length - 1)];
        return frames[frame % frames.length];
    }
}
