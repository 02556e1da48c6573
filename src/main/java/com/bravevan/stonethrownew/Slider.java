/*
 * A 4 by 1 entity whose offset slides toward a limit after start is called. setDirection picks the
 * limit: -40 for 0 or 40 for 1. update moves offset by speed on each call, not scaled by dt, then
 * clamps at the limit and stops. With intensity 0.3, speed is 30 and offset reaches -40 on the
 * second update.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class Slider extends Entity {
    float elapsed = 0.0f;
    float moving = 0.0f;
    float offset = 0.0f;
    float speed;
    int direction = 0;
    float limit = -40.0f;
    float width = 4.0f;
    float height = 1.0f;

    public Slider(float x, float y) {
        super(x, y, 4.0f, 1.0f);
        velocity.x = 0.0f;
        velocity.y = 0.0f;
    }

    public void setDirection(int dir) {
        direction = dir;

        // Any other direction keeps the previous limit, while update moves it as it would for 1.
        if(direction == 0)
            limit = -40.0f;
        else if(direction == 1)
            limit = 40.0f;
    }

    public void start(float intensity) {
        moving = 1.0f;
        speed = intensity * 100.0f;
    }

    public void update(float dt) {
        if(moving < 1.0f)
            return;

        if(direction == 0) {
            offset -= speed;
            if (offset < limit) {
                offset = limit;
                moving = 0.0f;
            }
        } else {
            offset += speed;
            if (offset > limit) {
                offset = limit;
                moving = 0.0f;
            }
        }

        bounds.position.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
        elapsed += dt;
    }
}
