/*
 * Assets are opened through the Context's AssetManager, and other paths resolve under
 * getFilesDir(); writeFile creates missing folders first. Callers own and close the returned
 * streams.
 */
package framework;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads the app's assets, and reads and writes its own files, whose paths may have folders. */
public class StorageHandle {
    private final Context context;

    public StorageHandle(Context context) {
        this.context = context;
    }

    public InputStream readAsset(String path) throws IOException {
        return context.getAssets().open(path);
    }

    public InputStream readFile(String path) throws IOException {
        return new FileInputStream(new File(context.getFilesDir(), path));
    }

    public OutputStream writeFile(String path) throws IOException {
        File file = new File(context.getFilesDir(), path);
        // The file is built under getFilesDir(), so it always has a parent; mkdirs returns false
        // when the folders already exist, and without this call a missing folder makes
        // FileOutputStream throw.
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }
}
