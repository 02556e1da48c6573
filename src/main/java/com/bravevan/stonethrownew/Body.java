/*
 * Moves a small body that rests until kicked, then falls under GRAVITY each frame, stepping
 * velocity before position. offset records how far it has gone from its spawn point. It stays zero
 * while the velocity is zero. Obstacles turn it through hitResponse, which either pushes an axis
 * away from the obstacle or mirrors the velocity across a tilted board through reflect. GRAVITY is
 * also used by Burst, so both fall at the same rate.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

/**
 * The thrown stone and the hook. A body at rest is held where it stands; a kick sends it flying
 * with the same step as Trajectory's preview, so the dotted path is its flight.
 */
public class Body extends Entity {
    /**
     * World units per second squared.
     */
    static final float GRAVITY = 12.8f;
    float spawnX, spawnY;
    float width = 0.4f, height = 0.4f;
    /** How far it has flown from its start; zero while held. */
    final math.Vector2 offset = new math.Vector2();
    int active = 0;
    /** Seconds until a kicked body is ready again; 0 is ready. */
    float cooldown = 0;
    int side = 0;

    public Body(float x, float y) {
        super(x, y, 0.4f, 0.4f);
        spawnX = x;
        spawnY = y;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
        // The bounds stay centred on the position, using the 0.4 by 0.4 width and height.
        bounds.position.set(position).sub(width / 2, height / 2);
    }

    /** Faces side 1 (right, throwing left) or 0 and starts from where it stands. */
    public void setSide(int side) {
        this.side = side;
        // Resetting the spawn point here makes later offsets count from this spot.
        spawnX = position.x;
        spawnY = position.y;
    }

    /** Sets off with the given speed; side 1 mirrors x. */
    public void kick(float vx, float vy) {
        // For example, kick(3, 5) on side 1 gives velocity (-3, 5), and on side 0 it gives (3, 5).
        velocity.set(side == 1 ? -vx : vx, vy);
        cooldown = 0.25f;
    }

    public void update(float deltaTime) {
        cooldown = Math.max(0, cooldown - deltaTime);
        // Zero velocity is the resting state; it returns before gravity, so a held body never
        // starts falling by itself.
        if (velocity.x == 0 && velocity.y == 0) {
            offset.set(0, 0);
            return;
        }
        // Velocity is updated before the move, so each step uses the new velocity.
        velocity.y -= GRAVITY * deltaTime;
        setPosition(position.x + velocity.x * deltaTime, position.y + velocity.y * deltaTime);
        offset.set(position.x - spawnX, position.y - spawnY);
    }

    /**
     * Bounces off a block: off its top or bottom face only y turns, off a side only x turns, and
     * in between both do.
     */
    public void collide(float blockY, float bodyY, ThrownStone block) {
        // Both components are negated first. The checks below, with a 0.1 margin around the top
        // and bottom faces, then negate one of them again.
        velocity.x = -velocity.x;
        velocity.y = -velocity.y;
        if (bodyY < blockY + block.height / 2.0F && velocity.y > 0.0F) {
            velocity.y = -velocity.y;
        } else if (bodyY - 0.1F > blockY + block.height / 2.0F && velocity.y > 0.0F || bodyY + 0.1F < blockY - block.height / 2.0F && velocity.y < 0.0F) {
            velocity.x = -velocity.x;
        }
    }

    /**
     * Deflects off an obstacle as it is drawn: 1 an upright bar, 6 two upright boards, 2 and 3
     * boards at 60 and -60 degrees, 8 and 9 at 120 and -120, 10 to 12 flat planks. Returns 1 when
     * the obstacle stays armed (the bar) and 0 when it is spent until the body has left it.
     */
    public float hitResponse(float blockY, float bodyY, float blockX, float bodyX, int code) {
        switch (code) {
            case 1:
                // Only the sign changes and the speed is kept: a body left of the bar goes left,
                // otherwise right.
                velocity.x = bodyX < blockX ? -Math.abs(velocity.x) : Math.abs(velocity.x);
                return 1;
            case 6:
                velocity.x = bodyX < blockX ? -Math.abs(velocity.x) : Math.abs(velocity.x);
                return 0;
            case 2:
                reflect(60);
                return 0;
            case 3:
                reflect(-60);
                return 0;
            case 8:
                reflect(120);
                return 0;
            case 9:
                reflect(-120);
                return 0;
            default:
                // The flat case keeps the speed and points y away from the block: up when the body
                // is above it, down otherwise.
                velocity.y = bodyY > blockY ? Math.abs(velocity.y) : -Math.abs(velocity.y);
                return 0;
        }
    }

    /** Mirrors the velocity across a board lying at the given angle. */
    private void reflect(float degrees) {
        double rad = Math.toRadians(degrees);
        // This is the board's unit normal. At 60 degrees it is about (-0.866, 0.5), and at 0
        // degrees it is (0, 1).
        float normalX = (float) -Math.sin(rad), normalY = (float) Math.cos(rad);
        float along = 2 * (velocity.x * normalX + velocity.y * normalY);
        // v minus twice its projection on the normal. For example, (0, -1) against a 0-degree
        // board gives along = -2, so the result is (0, 1).
        velocity.set(velocity.x - along * normalX, velocity.y - along * normalY);
    }
}
