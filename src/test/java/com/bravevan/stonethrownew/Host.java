/*
 * Robolectric's setup runs the activity from create through resume before the surface is faked.
 * Coordinate helpers turn UI and field units into the pixels that touches use, flipping y. Each
 * touch, tap and back runs one frame afterwards so the game loop sees it.
 */
package com.bravevan.stonethrownew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives MainActivity as a phone does: Robolectric's GLSurfaceView never gets a surface, so this
 * calls the renderer itself (surface created, changed to WIDTH x HEIGHT, then frame after frame,
 * 17 ms apart) with a GL10 that does nothing, and sends touches through the view.
 */
public class Host {
    /**
     * 960 × 640 is twice 480 × 320, and 80 pixels per field unit.
     */
    public static final int WIDTH = 960, HEIGHT = 640;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Methods returning int give 0 and methods returning boolean give false; all others return
     * null.
     */
    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == boolean.class ? (Object) false : null);

    public Host() {
        // An hour that no run reaches: Robolectric's looping player piles up events on every loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        surface();
    }

    /** The surface a phone makes when the activity shows. */
    public void surface() {
        // Created, then changed, in the order a GLSurfaceView renderer sees them.
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // idleFor moves the main looper's clock forward and runs every task that came due, so
            // Handler posts and timers fire between frames as they do on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            activity.onDrawFrame(gl);
        }
        // A last idle runs whatever the final frame posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch of the given MotionEvent action at screen pixels, then one frame. */
    public void touch(int action, float x, float y) {
        // The first child of the content frame is the view the activity placed with
        // setContentView.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Input copies x and y inside onTouch, so the event can go back to the pool right after
        // dispatch.
        event.recycle();
        frames(1);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Screen pixels of a point in the 480 x 320 UI camera (y up). */
    public static float uiX(float x) {
        return x * WIDTH / 480f;
    }

    public static float uiY(float y) {
        // uiY(160) = (1 - 0.5) × 640 = 320, so the UI centre (240, 160) is pixel (480, 320).
        return (1 - y / 320f) * HEIGHT;
    }

    /** Screen pixels of a point on the 12 x 8 field (y up). */
    public static float fieldX(float x) {
        return x * WIDTH / 12f;
    }

    public static float fieldY(float y) {
        // fieldY(2) = (1 - 0.25) × 640 = 480, and fieldX(6) is 480 too.
        return (1 - y / 8f) * HEIGHT;
    }

    public void tapUi(float x, float y) {
        tap(uiX(x), uiY(y));
    }

    public void tapField(float x, float y) {
        tap(fieldX(x), fieldY(y));
    }

    public void back() {
        activity.onBackPressed();
        frames(1);
    }

    public void pause() {
        controller.pause();
    }

    /** Resumes, and gives the activity the new surface a phone makes on resume. */
    public void resume() {
        controller.resume();
        surface();
    }

    public Object screen() {
        return activity.getCurrentScreen();
    }

    public Intent nextIntent() {
        // getNextStartedActivity removes what it returns, so each call gives the next unread
        // intent, or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
