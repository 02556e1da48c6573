/*
 * Entity that, once launched at a point, stays active for about 1.2 seconds of updates and then
 * resets.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class Base extends Entity {

    float timer;
    int launched;

    public Base(float x, float y) {
        super(x, y, 7f, 6.4f);
        timer = 0;
        launched = 0;
    }

    public void reset() {
        launched = 0;
        timer = 0;
    }

    public void launch(float x, float y) {
        position.x = x;
        position.y = y;
        launched = 1;
        timer = 0;
    }

    public void update(float deltaTime) {
        if (launched == 0)
            return;

        // Checked before the timer is added, so the reset happens one update late and then adds
        // that update's deltaTime.
        if (timer > 1.2f) {
            reset();
        }

        timer += deltaTime;

    }
}
