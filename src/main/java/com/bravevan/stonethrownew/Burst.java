/*
 * Holds a set of points that emit fills from one origin. Each point's velocity is rotated at
 * random within the spread and scaled to 60 to 100 percent of the given speed. update then moves
 * each point under Body.GRAVITY and clears active once none is above -1. Only the first count
 * entries are live.
 */
package com.bravevan.stonethrownew;

import java.util.Random;

import math.Vector2;

/**
 * A one-off spray of points from an origin, spread around one velocity, falling under gravity.
 * It turns inactive once every point has dropped below the bottom of the field.
 */
public class Burst {
    final Random random = new Random();
    public int active = 0;
    public int count = 0;
    public Vector2[] points = new Vector2[0];
    Vector2[] velocities = new Vector2[0];

    public Burst(float x, float y) {
    }

    /** Sends count points from origin at about (vx, vy), each turned by up to spread / 2 degrees. */
    public void emit(Vector2 origin, float vx, float vy, int count, float spread) {
        // The arrays only grow. A smaller later count reuses the existing vectors, so emitting
        // does not allocate again.
        if (points.length < count) {
            points = new Vector2[count];
            velocities = new Vector2[count];
            for (int i = 0; i < count; i++) {
                points[i] = new Vector2();
                velocities[i] = new Vector2();
            }
        }
        for (int i = 0; i < count; i++) {
            points[i].set(origin);
            // nextFloat minus 0.5 lies in [-0.5, 0.5), so with spread 40 the turn lies in [-20,
            // 20).
            velocities[i].set(vx, vy).rotate((random.nextFloat() - 0.5f) * spread);
            // For example, a draw of 0.5 gives speed 0.8, so (5, 5) becomes (4, 4).
            float speed = 0.6f + 0.4f * random.nextFloat();
            velocities[i].set(velocities[i].x * speed, velocities[i].y * speed);
        }
        this.count = count;
        active = 1;
    }

    public void update(float deltaTime) {
        if (active == 0)
            return;
        int falling = 0;
        for (int i = 0; i < count; i++) {
            velocities[i].y -= Body.GRAVITY * deltaTime;
            points[i].add(velocities[i].x * deltaTime, velocities[i].y * deltaTime);
            // Points at y of -1 or below count as gone, and the burst stays active while any point
            // is above that.
            if (points[i].y > -1)
                falling++;
        }
        if (falling == 0)
            active = 0;
    }
}
