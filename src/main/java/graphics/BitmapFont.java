/*
 * The constructor cuts 96 equal cells from the sheet. Drawing maps each character to cell char - '
 * ' and queues it on the caller's SpriteBatch, which must have been begun on the same sheet.
 */
package graphics;

/**
 * Glyphs from ' ' on, cut row by row from a sheet area. Text starts with the first glyph centred
 * at x, y and moves right by the glyph width.
 */
public class BitmapFont {
    private final Texture[] glyphs = new Texture[96];

    public BitmapFont(SpriteSheet sheet, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        // Cells run left to right, then down a row: with 16 per row and 8 px cells, '1' (cell 17)
        // sits at offsetX + 8, offsetY + 8.
        for (int i = 0; i < glyphs.length; i++)
            glyphs[i] = new Texture(sheet, offsetX + (i % glyphsPerRow) * glyphWidth, offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
    }

    public void drawText(SpriteBatch batch, String text, float x, float y, float width, float height) {
        drawTextAlpha(batch, text, x, y, width, height, 1);
    }

    public void drawTextAlpha(SpriteBatch batch, String text, float x, float y, float width, float height, float alpha) {
        for (int i = 0; i < text.length(); i++) {
            // Characters outside the cells, such as a line break, draw nothing but still move x on
            // by width.
            int glyph = text.charAt(i) - ' ';
            if (glyph >= 0 && glyph < glyphs.length)
                batch.drawAlpha(x, y, width, height, glyphs[glyph], alpha);
            x += width;
        }
    }
}
