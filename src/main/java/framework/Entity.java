/*
 * Holds a centre position, a velocity starting at zero, and a bounds rectangle whose lower-left
 * corner is half the size left of and below the centre.
 */
package framework;

import math.Rect;
import math.Vector2;

/** Something in the world: its centre, its velocity and the bounds around the centre. */
public class Entity {
    public final Vector2 position;
    public final Vector2 velocity;
    public final Rect bounds;

    public Entity(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        velocity = new Vector2();
        // For example, x = 1 and width 0.4 put the bounds' left edge at 0.8.
        bounds = new Rect(x - width / 2, y - height / 2, width, height);
    }
}
