/*
 * Fields are final and package-private; SpriteBatch turns them into texture coordinates by
 * dividing by sheet.width and sheet.height at each draw.
 */
package graphics;

/** A region of a SpriteSheet, in the sheet's pixels from its top-left corner. */
public class Texture {
    final SpriteSheet sheet;
    final float x, y, width, height;

    public Texture(SpriteSheet sheet, float x, float y, float width, float height) {
        this.sheet = sheet;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
