/*
 * Holds eight particles that spawn fans out from one origin and update moves under a downward pull
 * of 4 per second squared. After more than 2 seconds the group turns inactive, wherever the
 * particles are.
 */
package engine;

import math.Vector2;

/** A puff of smoke: a few particles spread around one velocity, rising against gravity. */
public class ParticleGroup {
    final Vector2[] positions = new Vector2[8];
    final Vector2[] velocities = new Vector2[8];
    int active;
    float time;

    public ParticleGroup(float x, float y) {
        for (int i = 0; i < positions.length; i++) {
            positions[i] = new Vector2(x, y);
            velocities[i] = new Vector2();
        }
    }

    public void spawn(Vector2 origin, float velocityX, float velocityY) {
        for (int i = 0; i < positions.length; i++) {
            positions[i].set(origin);
            // the particles fan out evenly from half to all of the given horizontal speed
            float share = 0.5f + 0.5f * i / (positions.length - 1);
            // Even indices keep the sign of the horizontal speed and odd indices flip it, so the
            // puff spreads both ways. Vertical speed keeps its sign.
            velocities[i].set(velocityX * share * (i % 2 == 0 ? 1 : -1), velocityY * share);
        }
        active = 1;
        time = 0;
    }

    public void update(float deltaTime) {
        if (active == 0)
            return;
        time += deltaTime;
        for (int i = 0; i < positions.length; i++) {
            velocities[i].y -= 4 * deltaTime;
            positions[i].add(velocities[i].x * deltaTime, velocities[i].y * deltaTime);
        }
        // Only time ends the group; particles are not checked against any floor.
        if (time > 2)
            active = 0;
    }
}
