/*
 * A projectile entity. launch places it at the start point, picks one of three initial velocities
 * by mode and activates it. update adds velocityY * 40 per second to the vertical velocity (-240
 * after launch), moves the stone, and resets it when timer runs out. timer starts at 1, and mode 1
 * subtracts dt twice per update, so a boosted stone lasts 0.5 seconds.
 */
package com.bravevan.stonethrownew;

import math.Vector2;
import framework.Entity;

public class Stone2 extends Entity {
    int count = 0;
    float startY = 0.0f;
    float timer = 0.0f;
    int active = 0;
    int boosted;
    float velocityY;
    float angle = 0.0f;

    public Stone2(float x, float y) {
        super(x, y, 32.0f, 40.0f);
        count = 0;
        startY = 0.0f;
        boosted = 0;
        velocityY = -7.0f;
    }

    public void reset() {
        velocity.set(0, 0);
        active = 0;
    }

    public void launch(Vector2 start, int mode) {
        timer = 1.0f;
        startY = start.y;
        position.set(start.x, start.y);
        boosted = 0;

        if(mode == 1) {
            velocity.set(240.0f, 600.0f);
            boosted = 1;
        } else if(mode == 2) {
            velocity.set(-120.0f, 240.0f);
        } else {
            velocity.set(6.0f, 240.0f);
        }

        velocityY = -6.0f;
        active = 1;
    }

    public void update(float dt) {
        if(active == 0)
            return;

        velocity.add(0.0f, velocityY * 40.0f * dt);
        position.add(velocity.x * dt, velocity.y * dt);
        bounds.position.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);

        timer -= dt;
        if (boosted == 1)
            timer -= dt;

        if(timer <= 0.0f)
            reset();

        angle += dt * 0.5f;
    }
}
