/*
 * Moves an entity at fixed speeds inside the rectangle spanned by two corner points, turning it
 * back at each edge. Each update first honours the finished flag, then a pending pause, then a
 * pending restart, and only then moves, clamps and reflects. With bounceEnabled set to 1, heading
 * back toward the start corner on either axis starts a half-second pause in which the ball fades
 * while standing still; after the pause, that axis is put back at its start coordinate.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class Ball extends Entity {
    /**
     * The corners are kept exactly as passed in, not sorted, so which one is larger decides which
     * direction counts as heading back toward the start.
     */
    float minY, maxY, minX, maxX;
    float elapsed = 0;
    int bounceEnabled;
    public float width, height;
    public float speedX, speedY;
    /**
     * This is 1 from the frame a pause starts until the first update after the pause ends, which
     * restores fade and the start position.
     */
    int bounceState;
    float bounceTimer = 0;
    int alive;
    int finished;
    int pending;
    float fade;

    /**
     * startX/startY serve as both the first position and minX/minY, while endX/endY become
     * maxX/maxY. maxX may be below minX; the checks below handle either order.
     */
    public Ball(float startX, float startY, float endX, float endY, float width, float height, float speedX, float speedY, int bounceEnabled) {
        super(startX, startY, width, height);
        minX = startX;
        minY = startY;
        maxX = endX;
        maxY = endY;
        this.bounceEnabled = bounceEnabled;
        this.width = width;
        this.height = height;
        this.speedX = speedX;
        this.speedY = speedY;
        velocity.set(speedX, speedY);
        elapsed = 0;
        bounceState = 0;
        bounceTimer = 0;
        alive = 1;
        finished = 0;
        pending = 0;
        fade = 1.0f;
    }

    public void update(float deltaTime) {
        if (finished == 1) {
            alive = 0;
            return;
        }
        // while the pause after a bounce runs, the ball stands still and fades
        bounceTimer -= deltaTime;
        if (bounceTimer > 0) {
            // Fade drops faster as the pause runs out: with steps of 0.1 the timer reads 0.4, 0.3
            // and 0.2, and fade goes 0.8, 0.4, then 0 after clamping.
            fade -= (1.0f - bounceTimer * 2.0f);
            if (fade < 0) fade = 0;
            return;
        }
        if (bounceState == 1) {
            fade = 1.0f;
            bounceState = 0;
            // Only the increasing-X case turns the velocity here; in the other three cases the
            // clamps below reflect it on this same update, because the ball restarts at the start
            // edge still heading past it.
            if (maxX > minX && velocity.x == -speedX) {
                position.x = minX;
                velocity.x = speedX;
            }
            if (maxX < minX && velocity.x == speedX) {
                position.x = minX;
            }
            if (maxY > minY && velocity.y == -speedY) {
                position.y = minY;
            }
            if (maxY < minY && velocity.y == speedY) {
                position.y = minY;
            }
        }
        position.add(deltaTime * velocity.x, deltaTime * velocity.y);
        bounds.position.set(position).sub(width / 2, height / 2);
        // The clamps keep the centre half a size inside the bounds, whichever of min and max is
        // lower. With minX 0 and width 1, the centre never goes below 0.5.
        float lowX = Math.min(minX, maxX), highX = Math.max(minX, maxX);
        float lowY = Math.min(minY, maxY), highY = Math.max(minY, maxY);
        if (position.x < lowX + (width / 2)) {
            position.x = lowX + (width / 2);
            velocity.x = speedX;

        }
        if (position.x > highX - (width / 2)) {
            position.x = highX - (width / 2);
            velocity.x = -speedX;
        }
        if (position.y > highY - (height / 2)) {
            position.y = highY - (height / 2);
            velocity.y = -speedY;
        }
        if (position.y < lowY + (height / 2)) {
            position.y = lowY + (height / 2);
            velocity.y = speedY;
        }
        // A pause starts once an axis heads toward its start corner after reflection: with minX 0
        // and maxX 10, that is the frame the ball reaches 10 - width/2 and velocity.x becomes
        // -speedX.
        if (bounceEnabled == 1) {
            if (maxX > minX && velocity.x == -speedX) {
                bounceTimer = 0.5f;
                bounceState = 1;
            }
            if (maxX < minX && velocity.x == speedX) {
                bounceTimer = 0.5f;
                bounceState = 1;
            }
            if (maxY > minY && velocity.y == -speedY) {
                bounceTimer = 0.5f;
                bounceState = 1;
            }
            if (maxY < minY && velocity.y == speedY) {
                bounceTimer = 0.5f;
                bounceState = 1;
            }
        }
        // elapsed grows only on frames that move the ball, not during pauses or after finishing.
        elapsed += deltaTime;
    }
}
