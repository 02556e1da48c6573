/*
 * Overlap tests for Rects: strict comparisons between two rectangles, inclusive ones for a point.
 */
package math;

public class Collision {

    public static boolean overlaps(Rect a, Rect b) {
        // Rects spanning x 0–2 and 2–4 only share an edge, so they don't count as overlapping.
        return a.position.x < b.position.x + b.width && a.position.x + a.width > b.position.x
                && a.position.y < b.position.y + b.height && a.position.y + a.height > b.position.y;
    }

    public static boolean overlaps(Rect r, Vector2 p) {
        return r.position.x <= p.x && r.position.x + r.width >= p.x
                && r.position.y <= p.y && r.position.y + r.height >= p.y;
    }
}
