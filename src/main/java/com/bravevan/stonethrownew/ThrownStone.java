/*
 * Moves a thin 0.2 by 0.6 body. It stays in place until launch gives it a velocity, then falls
 * under its own gravity of 12.8. Once it drops below y = -1 it stops moving. Setting resting to
 * zero freezes motion and runs only the fade timer from 1 down to 0. Each moving update re-centres
 * the bounds on the position and advances elapsed.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class ThrownStone extends Entity {
    Burst shards = new Burst(0f, 0f);

    float elapsed = 0f;
    float spin = 0f;
    float resting = 1f;

    int bounceCount = 0;

    float angle = 0f;
    int rebounds = 1;

    float fadeTimer = 1f;

    int launched = 0;
    int hitCount = 0;
    int code = 0;
    int state = 0;

    float originX;
    float originY;

    float width;
    float height;
    float gravity;

    public ThrownStone(float x, float y) {
        super(x, y, 0.2f, 0.6f);
        originX = x;
        originY = y;
        width = 0.2f;
        height = 0.6f;
        gravity = 12.8f;
        velocity.x = 0f;
        velocity.y = 0f;
    }

    public void moveTo(float x, float y) {
        position.x = x;
        position.y = y;
        bounds.width = width;
        bounds.height = height;
        // The bounds are resized from width and height before being centred, so changing those
        // fields takes effect here.
        bounds.position.set(position).sub(bounds.width / 2, bounds.height / 2);
    }

    public void launch(float vx, float vy) {
        // Motion in update depends only on launched being 1; the velocity set here is used from
        // the next update on.
        launched = 1;
        velocity.x = vx;
        velocity.y = vy;
    }

    public void update(float delta) {
        // Zero skips all motion and only runs the fade.
        if (resting == 0f) {
            if (fadeTimer > 0f) {
                // Fades at twice the frame time, so from 1 it reaches 0 after 0.5 seconds; the
                // clamp stops it going negative.
                fadeTimer -= delta * 2f;
                if (fadeTimer < 0f) {
                    fadeTimer = 0f;
                }
            }
            return;
        }

        if (launched == 1) {
            // Gravity updates velocity before position moves, so each step moves by the new
            // velocity.
            velocity.add(0f, -gravity * delta);
            position.add(velocity.x * delta, velocity.y * delta);

            // Below -1 the flight ends; position and velocity stay as they were but stop changing.
            if (position.y < -1f) {
                launched = 0;
            }
        }

        // This runs whether or not the body is in flight, so the bounds follow any move made
        // through position directly.
        bounds.position.set(position).sub(bounds.width / 2, bounds.height / 2);

        // elapsed counts only frames where resting is nonzero, since the resting branch returns
        // earlier.
        elapsed += delta;
    }
}
