/*
 * Builds path points by stepping a launch forward in fixed 0.017 steps, subtracting the same
 * amount from the vertical velocity each step, and stopping early once y drops below 1.2. fire
 * writes straight into points and pointCount. aim followed by computePath writes basePoints and
 * baseCount, and restore copies that saved path into points. direction 1 mirrors the x velocity.
 * Both arrays hold 100 preallocated vectors that are reused by each call.
 */
package com.bravevan.stonethrownew;

import math.Vector2;
import java.util.Random;
import framework.Entity;

public class Trajectory extends Entity {
    public float dragX = 0.2f;
    public float dragY = 0.2f;
    float velocityX;
    float velocityY;
    float posX;
    float posY;
    int state = 0;
    float elapsed = 0.0f;
    int phase = 1;
    Random random = new Random();
    public Vector2[] points;
    public Vector2[] basePoints = new Vector2[100];
    int direction;
    float offset;
    int index = 0;
    int pointCount;
    int baseCount;

    public Trajectory(float x, float y) {
        super(x, y, 1, 1);
        while(index < 100) {
            basePoints[index] = new Vector2();
            index++;
        }
        baseCount = 0;

        points = new Vector2[100];
        for(index = 0; index < 100; index++) {
            points[index] = new Vector2();
        }
        pointCount = 0;
        direction = 0;
        offset = 0.0f;
    }

    public void reset() {
        velocity.set(0, 0);
        state = 0;
        elapsed = 0.0f;
    }

    public void fire(float power, Vector2 start) {
        position.set(start.x, start.y);
        elapsed = 0.0f;
        state = 1;
        velocityX = power;

        if(direction == 1)
            velocityX = -power;

        velocityY = power;
        posX = position.x;
        posY = position.y;

        // With power 10, velocityY first drops to about 9.78, so the first point lies 0.17 right
        // and about 0.166 above the start.
        for(index = 0; index < 100; index++) {
            velocityY = velocityY + (-0.21760002f);
            posX += velocityX * 0.017f;
            posY += velocityY * 0.017f;
            points[index].x = posX;
            points[index].y = posY;

            if(posY < 1.2f)
                break;
        }

        // If the loop breaks at step k, points 0 to k were written but pointCount is k - 1; with
        // no break it is 99.
        pointCount = index - 1;
    }

    public void restore() {
        for(index = 0; index < 100; index++) {
            points[index].x = basePoints[index].x;
            points[index].y = basePoints[index].y;
        }
        // All 100 vectors are copied, whatever baseCount is.
        pointCount = baseCount;
    }

    public void aim(Vector2 start, Vector2 target, float xOffset) {
        offset = xOffset;
        position.set(start.x + xOffset, start.y);
        // The offset is removed from the target x, so target (2, 3) with xOffset 1 gives velocity
        // (10.5, 31.5).
        velocity.set(target.x - offset, target.y);
        velocity.x *= 10.5f;
        velocity.y *= 10.5f;
        elapsed = 0.0f;
        state = 1;
    }

    public void computePath(int trimCount) {
        velocityX = velocity.x;
        velocityY = velocity.y;

        if(direction == 1)
            velocityX = -velocityX;

        posX = position.x;
        posY = position.y;

        for(index = 0; index < 100; index++) {
            velocityY = velocityY + (-0.21760002f);
            posX += velocityX * 0.017f;
            posY += velocityY * 0.017f;
            basePoints[index].x = posX;
            basePoints[index].y = posY;

            if(posY < 1.2f)
                break;
        }
        // trimCount trims that many points from the end; a large trimCount can make baseCount
        // negative.
        baseCount = (index - 1) - trimCount;
    }
}
