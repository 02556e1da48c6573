/*
 * Position is a final Vector2 moved in place, while width and height may change; the area spans
 * position to position + (width, height).
 */
package math;

/** An axis-aligned rectangle: position is its lower-left corner. */
public class Rect {
    public final Vector2 position;
    public float width, height;

    public Rect(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        this.width = width;
        this.height = height;
    }
}
