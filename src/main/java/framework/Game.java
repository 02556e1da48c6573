/*
 * Acts as a fullscreen Android activity that is also the GL renderer, so the per-frame work runs
 * on the GL thread while lifecycle calls run on the UI thread. onCreate builds the file handle,
 * audio, touch input and surface view. Subclasses must call it before using getFileIO or getAudio.
 * Each frame measures the time since the last one, then updates and renders the current screen.
 * The activity's pause and resume reach both the view and the screen, and the back key goes to the
 * screen's advance. setScreen swaps screens in a fixed order.
 */
package framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import audio.Audio;

/**
 * The activity that hosts the game on a GLSurfaceView. Each frame updates, then renders, the
 * current screen with the seconds since the last frame; touches go into Input, the back key to the
 * screen's advance, and pause and resume reach the screen.
 */
public abstract class Game extends Activity implements GLSurfaceView.Renderer {
    protected GLSurfaceView view;
    private final GlSource graphics = new GlSource();
    private final Input input = new Input();
    private StorageHandle fileIO;
    private Audio audio;
    private Screen screen;
    private long lastFrame = SystemClock.elapsedRealtimeNanos();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fileIO = new StorageHandle(this);
        audio = new Audio(this);
        view = new GLSurfaceView(this);
        view.setRenderer(this);
        // Input receives the touch events; screens read them later with pollTouchEvents on the GL
        // thread.
        view.setOnTouchListener(input);
        setContentView(view);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        graphics.gl = gl;
        // Resetting the clock here keeps the first frame on a new surface from receiving the whole
        // time the surface was gone.
        lastFrame = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        graphics.gl = gl;
        graphics.width = width;
        graphics.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds; for example, a 16,666,667 ns gap gives about 0.0167.
        float deltaTime = (now - lastFrame) / 1000000000.0f;
        lastFrame = now;
        // The clock still advances while no screen is set, so the first screen does not get a
        // large first delta.
        if (screen == null)
            return;
        screen.update(deltaTime);
        screen.render(deltaTime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL view is paused before the screen, which stops frame callbacks first.
        view.onPause();
        if (screen != null) {
            screen.onPause();
            // A screen is disposed only when the activity is really finishing, not on an ordinary
            // pause.
            if (isFinishing())
                screen.onDispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        if (screen != null)
            screen.onResume();
    }

    @Override
    public void onBackPressed() {
        if (screen != null)
            screen.advance();
    }

    /** Hands over from the current screen, which is paused and disposed, to the new one. */
    public void setScreen(Screen newScreen) {
        // The old screen is paused and disposed before the new one is resumed, so the two never
        // run at once.
        if (screen != null) {
            screen.onPause();
            screen.onDispose();
        }
        newScreen.onResume();
        // The new screen is resumed before it becomes current, so it is ready when the next frame
        // draws it.
        screen = newScreen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    public GlSource getGraphics() {
        return graphics;
    }

    public Input getInput() {
        return input;
    }

    public StorageHandle getFileIO() {
        return fileIO;
    }

    public Audio getAudio() {
        return audio;
    }
}
