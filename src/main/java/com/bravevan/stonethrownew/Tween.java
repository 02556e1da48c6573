/*
 * Entity whose progress runs from 1 to 0 when direction is 0, or from 0 to 1 for any other
 * direction, over duration seconds. update stops it through reset, which leaves progress at the
 * end value.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class Tween extends Entity {

    int active;
    float elapsed;
    float duration;
    float direction;
    float progress;
    int phase;

    public Tween(float x, float y) {
        super(x, y, 1f, 1f);
        active = 0;
        elapsed = 0;
        duration = 0;
        direction = 0;
        progress = 0;
        phase = 0;
    }

    public void reset() {
        active = 0;
        phase = 0;
        if (direction == 0)
            progress = 0;
        else
            progress = 1;
        elapsed = 0;
    }

    public void start(float duration_, int direction_) {
        duration = duration_;
        direction = direction_;
        elapsed = 0;
        progress = (direction_ == 0) ? 1 : 0;
        active = 1;
    }

    public void update(float deltaTime) {

        if (active == 0)
            return;

        elapsed += deltaTime;
        if (direction == 0) {
            // Each step is deltaTime/duration. For example, duration 0.5 with deltaTime 0.1 moves
            // 0.2 per update, so five updates finish.
            progress -= (1.0f/duration) * deltaTime;
            if (progress <= 0) {
                reset();
                return;
            }
        } else {
            progress += (1.0f/duration) * deltaTime;
            if (progress >= 1) {
                reset();
                return;
            }
        }
    }
}
