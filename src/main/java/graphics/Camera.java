/*
 * update loads an orthographic projection of width × zoom by height × zoom world units, centred on
 * position, and stretches it over the whole surface; unproject inverts that mapping. Both read
 * position and zoom at each call, so they must run with the same values for touches to match drawn
 * sprites.
 */
package graphics;

import android.opengl.GLES10;

import framework.GlSource;
import math.Vector2;

/** An orthographic view width x height world units wide around position, scaled by zoom. */
public class Camera {
    public final Vector2 position;
    public float zoom;
    public final float width, height;
    private final GlSource glSource;

    public Camera(GlSource glSource, float width, float height) {
        this.glSource = glSource;
        this.width = width;
        this.height = height;
        // Centred, so the view starts out spanning 0..width by 0..height.
        this.position = new Vector2(width / 2, height / 2);
        this.zoom = 1;
    }

    /** Sets the viewport to the whole surface and the matrices to this view. */
    public void update() {
        GLES10.glViewport(0, 0, glSource.getWidth(), glSource.getHeight());
        GLES10.glMatrixMode(GLES10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        GLES10.glOrthof(position.x - width * zoom / 2, position.x + width * zoom / 2,
                position.y - height * zoom / 2, position.y + height * zoom / 2, 1, -1);
        GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
        GLES10.glLoadIdentity();
    }

    /** Turns a point in screen pixels (y down) into world units (y up), in place. */
    public void unproject(Vector2 touch) {
        // Example: 960 × 640 pixels, a 12 × 8 view, zoom 1 and position (6, 4) turn pixel (480,
        // 160) into (6, 6); adding (6, 4) and subtracting (6, 4) then leaves it there.
        touch.x = (touch.x / glSource.getWidth()) * width * zoom;
        touch.y = (1 - touch.y / glSource.getHeight()) * height * zoom;
        touch.add(position.x, position.y).sub(width * zoom / 2, height * zoom / 2);
    }
}
