/*
 * A fixed-size entity with its own Random and motion fields left at their defaults; setFrame just
 * stores the frame index it is given.
 */
package com.bravevan.stonethrownew;

import java.util.Random;
import framework.Entity;

public class Cloud extends Entity {
    public final Random random = new Random();
    float baseX = 0.0f;
    float radius = 0.0f;
    float phase = 0.0f;
    float rotation = 0.0f;
    int state = 1;
    int frame = 0;

    public Cloud(float x, float y) {
        super(x, y, 0.9375f, 1.2572f);
    }

    public void setFrame(int frameIndex) {
        frame = frameIndex;
    }
}
