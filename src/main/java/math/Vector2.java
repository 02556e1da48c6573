/*
 * Every mutator changes this vector and returns it, so chains like Camera.unproject's
 * add(...).sub(...) update one object without allocating; length and distanceTo only read.
 */
package math;

/** A point or direction in world units; the setters return this so calls can be chained. */
public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 sub(float x, float y) {
        this.x -= x;
        this.y -= y;
        return this;
    }

    public Vector2 subtract(Vector2 other) {
        return sub(other.x, other.y);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The order of the two vectors doesn't matter, and neither one changes.
     */
    public float distanceTo(Vector2 other) {
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Rotates this vector by the given degrees, counter-clockwise; its length stays. */
    public Vector2 rotate(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // Both old components are read before set writes, so each new value uses the original x
        // and y: rotating (1, 0) by 90 gives about (0, 1).
        return set(x * cos - y * sin, x * sin + y * cos);
    }
}
