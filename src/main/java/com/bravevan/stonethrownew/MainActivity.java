/*
 * Starts the game activity and keeps its instance in static fields for the helper classes.
 * onCreate relies on the superclass having created the file handle, so settings load from storage
 * before any surface exists. The first GL surface loads sounds and sprite sheets and opens the
 * first screen. Later surfaces reload only the three sheets, because onPause releases them and a
 * new GL context discards textures. The assetsLoaded flag separates these two cases and also keeps
 * onResume from touching music before it exists.
 */
package com.bravevan.stonethrownew;

import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import framework.Game;

/**
 * The start: loads the settings, then on the GL surface the sounds and sheets, and opens the title
 * (the intro throw). Pausing releases the sheets and the music; the next surface loads them again.
 */
public class MainActivity extends Game {
    /** The running activity, under each name the game reads it by. */
    public static MainActivity context, activity, instance;
    public static Ads adManager;
    public static GameServices gameServices;
    public static boolean developerRequested = false;
    public static int sessionPlays = 0;
    private boolean assetsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are static and shared; they point at whichever MainActivity instance ran onCreate
        // last.
        context = activity = instance = this;
        adManager = new Ads(this, true);
        gameServices = new GameServices();
        GameData.loadSettings(getFileIO());
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The superclass call comes first so the graphics wrapper holds the new GL context before
        // any sheet loads.
        super.onSurfaceCreated(gl, config);
        if (assetsLoaded) {
            // Only the sheets are loaded again; sounds and music survive a pause.
            StoneThrowAssets.sheetMain.load();
            StoneThrowAssets.sheetBlast.load();
            StoneThrowAssets.leaderboardSheet.load();
            return;
        }
        StoneThrowAssets.loadSounds(this);
        StoneThrowAssets.loadGameSprites(this);
        StoneThrowAssets.loadLeaderboardSprites(this);
        assetsLoaded = true;
        if (GameData.musicEnabled)
            StoneThrowAssets.backgroundMusic.play();
        // The screen is set last, after all assets exist, so its first frame can draw.
        setScreen(new GameScreen(this, 0, 1, true));
    }

    @Override
    protected void onPause() {
        // The superclass has already paused the view and the current screen when the assets are
        // released.
        super.onPause();
        StoneThrowAssets.releaseAssets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first surface the music is not loaded, so the flag check comes first.
        if (assetsLoaded && GameData.musicEnabled)
            StoneThrowAssets.backgroundMusic.play();
    }
}
