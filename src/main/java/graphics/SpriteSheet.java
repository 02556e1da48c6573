/*
 * load reads the PNG through game.getFileIO(), records its size, asks GL for a texture name,
 * uploads the pixels with the chosen filters and frees the bitmap. Until load runs, width and
 * height are 0, and SpriteBatch's divisions by them make region coordinates unusable.
 * SpriteBatch.begin calls bind to draw from the texture.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import framework.Game;

/**
 * A PNG from the assets as one GL texture. Regions (Texture) may be cut before it loads: they are
 * measured against its size when drawn. minFilter and magFilter are 1 for linear filtering and 0
 * for nearest.
 */
public class SpriteSheet {
    private final Game game;
    private final String fileName;
    private final int minFilter, magFilter;
    /**
     * A one-element array, because glGenTextures and glDeleteTextures take an array and an offset.
     */
    private final int[] textureIds = new int[1];
    private boolean loaded;
    int width, height;

    public SpriteSheet(Game game, String fileName, int minFilter, int magFilter) {
        this.game = game;
        this.fileName = fileName;
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }

    /** Decodes the PNG and uploads it; the GL surface must exist. */
    public void load() {
        Bitmap bitmap;
        // try-with-resources closes the asset stream whether decoding succeeds or not.
        try (InputStream in = game.getFileIO().readAsset(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Rethrown unchecked with the file name, so a missing asset stops the load at once.
            throw new RuntimeException("Couldn't load sheet '" + fileName + "'", e);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        GLES10.glGenTextures(1, textureIds, 0);
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureIds[0]);
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, minFilter == 1 ? GLES10.GL_LINEAR : GLES10.GL_NEAREST);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, magFilter == 1 ? GLES10.GL_LINEAR : GLES10.GL_NEAREST);
        // The texture is left unbound; drawing relies on begin to bind it again.
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, 0);
        // The pixels now live in GL, so the bitmap's memory is released right away.
        bitmap.recycle();
        loaded = true;
    }

    /** Marks the sheet unloaded; with deleteTexture 1 its GL texture is deleted too. */
    public void unload(int deleteTexture) {
        if (deleteTexture == 1)
            GLES10.glDeleteTextures(1, textureIds, 0);
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    void bind() {
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureIds[0]);
    }
}
