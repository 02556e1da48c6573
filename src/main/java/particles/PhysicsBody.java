/*
 * configure makes the start height the floor and sets an upward speed. step adds gravity to the
 * speed before moving, so gravity must be negative to pull down.
 */
package particles;

import framework.Entity;

/** Jumps from a floor under gravity and bounces back off it, keeping bounce of its speed. */
public class PhysicsBody extends Entity {
    float floorY, gravity, bounce;

    public PhysicsBody(float x, float y) {
        super(x, y, 1, 1);
    }

    public void configure(float x, float y, float jumpSpeed, float gravity, float bounce) {
        position.set(x, y);
        floorY = y;
        velocity.set(0, jumpSpeed);
        this.gravity = gravity;
        this.bounce = bounce;
    }

    public void step(float deltaTime) {
        velocity.y += gravity * deltaTime;
        position.add(velocity.x * deltaTime, velocity.y * deltaTime);
        if (position.y < floorY) {
            position.y = floorY;
            // Below the floor, the body is put back on it and its speed is reversed and scaled:
            // hitting at -4 with bounce 0.5 leaves at 2.
            velocity.y = -velocity.y * bounce;
        }
    }
}
