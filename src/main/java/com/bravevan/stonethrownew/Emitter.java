/*
 * Keeps a fixed pool of max particle points, created at (x, y). While active is nonzero, each
 * update raises the first count of them by deltaTime, which is one unit per second. count must not
 * exceed max or update reads past the array.
 */
package com.bravevan.stonethrownew;

import math.Vector2;

/**
 * A width x height patch of dust at origin holding up to max particles; while active its
 * particles rise at one unit a second.
 */
public class Emitter {
    public int active = 0;
    public int count;
    public final Vector2[] particles;
    public final Vector2 origin;
    public float width, height;

    public Emitter(float x, float y, int count, int max) {
        origin = new Vector2(x, y);
        // Every slot is allocated up front, so changing count within max needs no allocation.
        particles = new Vector2[max];
        for (int i = 0; i < max; i++)
            particles[i] = new Vector2(x, y);
        this.count = count;
    }

    public void update(float deltaTime) {
        if (active == 0)
            return;
        // Particles at index count and above keep their positions untouched.
        for (int i = 0; i < count; i++)
            particles[i].y += deltaTime;
    }
}
