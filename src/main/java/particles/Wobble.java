/*
 * time keeps growing and the angle is 10 × sin(2π × time): at time 0.25 it is 10 degrees, at 0.75
 * it is -10.
 */
package particles;

import framework.Entity;

/** Swings its angle back and forth, ten degrees each way, once a second. */
public class Wobble extends Entity {
    public float angle;
    float time;

    public Wobble(float x, float y) {
        super(x, y, 1, 1);
    }

    public void step(float deltaTime) {
        time += deltaTime;
        angle = 10 * (float) Math.sin(2 * Math.PI * time);
    }
}
