/*
 * Moves a swaying walker along x at a fixed speed while its direction is 0 or 1, and keeps the
 * bounds centred on the position. At direction -1 update returns at once. The clock stops too, so
 * the sway angle freezes at its last value.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

/** The walker: walks left for direction 1, right for 0, and stands at -1, swaying as it goes. */
public class Flag extends Entity {
    float angle = 0;
    int direction;
    /**
     * Keeps the direction given at construction for later reference.
     */
    final int startDirection;
    final float speed;
    float time = 0;

    public Flag(float x, float y, float speed, int direction) {
        super(x, y, 1.2f, 1.4f);
        this.speed = speed;
        this.direction = direction;
        this.startDirection = direction;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        bounds.position.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    public void update(float deltaTime) {
        if (direction == -1)
            return;
        time += deltaTime;
        // The y position is left unchanged; only x moves.
        setPosition(position.x + (direction == 1 ? -speed : speed) * deltaTime, position.y);
        // This gives 10 * sin(4 pi t), which swings between -10 and 10 twice a second. For
        // example, t = 0.125 gives 10.
        angle = 10 * (float) Math.sin(2 * Math.PI * 2 * time);
    }
}
