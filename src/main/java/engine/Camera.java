/*
 * Moves a one-by-one entity by its velocity each update and can put it back at its construction
 * point at rest.
 */
package engine;

import framework.Entity;

/** A marker that moves with its velocity and can be put back where it started. */
public class Camera extends Entity {
    private final float startX, startY;

    public Camera(float x, float y) {
        super(x, y, 1, 1);
        startX = x;
        startY = y;
    }

    public void update(float deltaTime) {
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
    }

    public void reset() {
        position.set(startX, startY);
        // Clearing the velocity too means the next update leaves it where it was reset.
        velocity.set(0, 0);
    }
}
