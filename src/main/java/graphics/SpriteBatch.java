/*
 * Each queued sprite becomes four vertices of interleaved position, colour and texture coordinates
 * in a float array. end copies the used part into a direct buffer and draws it with one
 * glDrawElements over an index list built once. begin binds the sheet, so every Texture drawn
 * before end must come from that sheet. When the array fills, drawRotatedAlpha draws what is
 * queued and carries on.
 */
package graphics;

import android.opengl.GLES10;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import framework.GlSource;

/**
 * Queues textured quads from one sheet and draws them in one call. x, y is a sprite's centre; a
 * negative width mirrors it; each sprite carries its own alpha.
 */
public class SpriteBatch {
    private static final int FLOATS_PER_VERTEX = 8; // x, y, r, g, b, a, u, v
    private final float[] vertices;
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer indexBuffer;
    private final int maxSprites;
    /**
     * Sprites queued since begin or the last flush; this is also the slot the next sprite is
     * written to.
     */
    private int sprites;

    public SpriteBatch(GlSource glSource, int maxSprites) {
        this.maxSprites = maxSprites;
        vertices = new float[maxSprites * 4 * FLOATS_PER_VERTEX];
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Six indices of 2 bytes per sprite. GL reads them as unsigned shorts, so vertex numbers
        // up to 65535 work, which allows at most 16384 sprites.
        indexBuffer = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (int i = 0; i < maxSprites; i++) {
            short first = (short) (i * 4);
            // Two triangles per quad, corners 0-1-2 and 2-3-0 in the order drawRotatedAlpha writes
            // them; sprite 1 gives 4, 5, 6, 6, 7, 4.
            indexBuffer.put(new short[] {first, (short) (first + 1), (short) (first + 2), (short) (first + 2), (short) (first + 3), first});
        }
        // flip sets the limit to what was written and the position to 0, ready for GL to read.
        indexBuffer.flip();
    }

    /** Starts a batch on a sheet. */
    public void begin(SpriteSheet sheet) {
        sheet.bind();
        sprites = 0;
    }

    /** Draws what is queued. */
    public void end() {
        if (sprites == 0)
            return;
        vertexBuffer.clear();
        vertexBuffer.put(vertices, 0, sprites * 4 * FLOATS_PER_VERTEX);
        GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_COLOR_ARRAY);
        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        // One buffer backs three arrays with a 32-byte stride. Each pointer is taken at the
        // buffer's position at the time of the call, so x, y start at float 0, the colour at float
        // 2 and u, v at float 6.
        vertexBuffer.position(0);
        GLES10.glVertexPointer(2, GLES10.GL_FLOAT, FLOATS_PER_VERTEX * 4, vertexBuffer);
        vertexBuffer.position(2);
        GLES10.glColorPointer(4, GLES10.GL_FLOAT, FLOATS_PER_VERTEX * 4, vertexBuffer);
        vertexBuffer.position(6);
        GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, FLOATS_PER_VERTEX * 4, vertexBuffer);
        indexBuffer.position(0);
        GLES10.glDrawElements(GLES10.GL_TRIANGLES, sprites * 6, GLES10.GL_UNSIGNED_SHORT, indexBuffer);
        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
        GLES10.glDisableClientState(GLES10.GL_COLOR_ARRAY);
        GLES10.glDisableClientState(GLES10.GL_VERTEX_ARRAY);
        sprites = 0;
    }

    public void draw(float x, float y, float width, float height, Texture texture) {
        drawRotatedAlpha(x, y, width, height, 0, texture, 1);
    }

    public void drawAlpha(float x, float y, float width, float height, Texture texture, float alpha) {
        drawRotatedAlpha(x, y, width, height, 0, texture, alpha);
    }

    public void drawRotated(float x, float y, float width, float height, float degrees, Texture texture) {
        drawRotatedAlpha(x, y, width, height, degrees, texture, 1);
    }

    public void drawRotatedAlpha(float x, float y, float width, float height, float degrees, Texture texture, float alpha) {
        if (sprites == maxSprites)
            end();
        // A negative width makes halfWidth negative, which swaps the left and right corners and so
        // mirrors the image.
        float halfWidth = width / 2, halfHeight = height / 2;
        // Coordinates are computed from the sheet size at each draw, so the sheet must be loaded
        // first: a 32 px region at x 64 on a 256 px sheet gives u from 0.25 to 0.375.
        float u1 = texture.x / texture.sheet.width, u2 = (texture.x + texture.width) / texture.sheet.width;
        // The bottom corners take v2, the region's lower edge, because texImage2D puts the
        // bitmap's top row at v 0.
        float v1 = texture.y / texture.sheet.height, v2 = (texture.y + texture.height) / texture.sheet.height;
        float cos = (float) Math.cos(Math.toRadians(degrees)), sin = (float) Math.sin(Math.toRadians(degrees));
        int i = sprites * 4 * FLOATS_PER_VERTEX;
        i = corner(i, x, y, -halfWidth, -halfHeight, cos, sin, alpha, u1, v2);
        i = corner(i, x, y, halfWidth, -halfHeight, cos, sin, alpha, u2, v2);
        i = corner(i, x, y, halfWidth, halfHeight, cos, sin, alpha, u2, v1);
        corner(i, x, y, -halfWidth, halfHeight, cos, sin, alpha, u1, v1);
        sprites++;
    }

    private int corner(int i, float x, float y, float dx, float dy, float cos, float sin, float alpha, float u, float v) {
        // The corner's offset from the centre is rotated and then moved to x, y: at 90 degrees,
        // offset (1, 0) lands about 1 above the centre.
        vertices[i++] = x + dx * cos - dy * sin;
        vertices[i++] = y + dx * sin + dy * cos;
        vertices[i++] = 1;
        vertices[i++] = 1;
        vertices[i++] = 1;
        vertices[i++] = alpha;
        vertices[i++] = u;
        vertices[i++] = v;
        return i;
    }
}
