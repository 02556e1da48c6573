/*
 * Fields are set within the framework package; the size starts at 1 so Camera's divisions by it
 * stay finite until a real size is stored.
 */
package framework;

import javax.microedition.khronos.opengles.GL10;

/** The GL surface: its GL10 while it exists and its size in pixels. */
public class GlSource {
    GL10 gl;
    int width = 1, height = 1;

    public GL10 getGL() {
        return gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
