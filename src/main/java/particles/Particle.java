/*
 * A 1 × 1 Entity. launch reuses a particle by resetting its position, velocity and kind, and step
 * moves it in a straight line by velocity × deltaTime.
 */
package particles;

import framework.Entity;

/** A drifting particle of one of several kinds. */
public class Particle extends Entity {
    public int kind;

    public Particle(float x, float y) {
        this(x, y, 0);
    }

    public Particle(float x, float y, int kind) {
        super(x, y, 1, 1);
        this.kind = kind;
    }

    public void launch(float x, float y, float velocityX, float velocityY, int kind) {
        position.set(x, y);
        velocity.set(velocityX, velocityY);
        this.kind = kind;
    }

    public void step(float deltaTime) {
        // A velocity of (2, -1) over a deltaTime of 0.5 moves it by (1, -0.5).
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
    }
}
