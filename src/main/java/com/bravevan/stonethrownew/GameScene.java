/*
 * Shows a static screen with a background, pulsing banner text, two repeating bursts of gold bar
 * sprites and a full-screen fade quad, and opens the policy dialog when the bottom-left label is
 * touched. update drives all the animated state that render reads: the Tween, both Bursts, the
 * pulse alpha and forty particles launched once with random motion. A back request through advance
 * only sets state; the next update then swaps to a ResultScreen and skips the rest of that frame.
 * particleIndex is a field shared as the loop counter by render and by update.
 */
package com.bravevan.stonethrownew;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import framework.Screen;
import math.Vector2;
import framework.Game;
import framework.Input.TouchEvent;
import graphics.Camera;
import graphics.SpriteBatch;
import particles.Particle;

public class GameScene extends Screen {
    GL10 gl;
    Camera camera = new Camera(graphics, 12f, 8f);
    Vector2 tempPoint = new Vector2();
    SpriteBatch spriteBatch = new SpriteBatch(graphics, 2000);

    List<TouchEvent> touches;
    TouchEvent currentTouch;
    int touchCount, particleIndex, counter = 0;
    /**
     * This is set in the constructor and cleared after the first update launches the particles, so
     * they are launched once per screen instance.
     */
    int needsReset;
    // 1 while a back request waits for the next update
    int state;

    Burst leftLauncher;
    Burst rightLauncher;

    Random random;
    float spawnX, spawnY, spawnVelX, spawnVelY;
    float pulse, pulseDirection;
    Particle[] particles = new Particle[40];
    Tween timer;

    public GameScene(Game game) {
        super(game);
        for (particleIndex = 0; particleIndex < particles.length; particleIndex++)
            particles[particleIndex] = new Particle(0f, 0f);
        needsReset = 1;
        random = new Random();

        // While the timer is active, render uses timer.progress directly as the alpha of the
        // full-screen quad it draws last.
        timer = new Tween(2f, 0f);
        timer.start(0.5f, 0);
        pulse = 1f;
        pulseDirection = -1f;

        leftLauncher = new Burst(0, 0);
        rightLauncher = new Burst(0, 0);
        // The origins (1, 0.6) and (11, 0.6) sit near the left and right ends of the 12-unit-wide
        // camera area, and update re-emits with these same arguments whenever a burst goes
        // inactive, so the effect loops.
        leftLauncher.emit(new Vector2(1f, 0.6f), 5f, 12f, 26, 45);
        rightLauncher.emit(new Vector2(11f, 0.6f), 5f, 12f, 26, 90);

        state = 0;
    }

    @Override
    public void render(float deltaTime) {
        try {
            gl = graphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            camera.update();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            // Draw order is back to front within one batch, so the overlay and timer quads drawn
            // at the end cover everything before them.
            spriteBatch.begin(StoneThrowAssets.sheetMain);

            spriteBatch.draw(6, 4, 14, 9, StoneThrowAssets.bigStoneRight);
            spriteBatch.draw(6, 0.3f, 12.5f, 0.6f, StoneThrowAssets.scoreDigitZero);

            spriteBatch.drawAlpha(6, 4, 13, 9, StoneThrowAssets.scoreDigitZero, 0.7f);
            spriteBatch.drawAlpha(6.08f, 5.5f, 3.95f, 2.25f, StoneThrowAssets.bannerWide, pulse);
            // The three banner lines fade with pulse at 70 percent of its value, so their alpha
            // runs between 0.28 and 0.7, while the privacy label stays at a fixed 0.5.
            StoneThrowAssets.smallFont.drawTextAlpha(spriteBatch, "copyright (c) 2021", 4.3f, 3.84f, 0.2f, 0.3f,pulse * 0.7f);
            spriteBatch.drawAlpha(6, 3.1f, 4.7f, 0.7f, StoneThrowAssets.scoreDigitZero, pulse);
            StoneThrowAssets.smallFont.drawTextAlpha(spriteBatch, "WWW.GAMESTUDIO.EXAMPLE", 4.0f, 3.1f, 0.2f, 0.3f,pulse * 0.7f);
            StoneThrowAssets.smallFont.drawTextAlpha(spriteBatch, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f, 0.2f, 0.3f,pulse * 0.7f);
            StoneThrowAssets.smallFont.drawTextAlpha(spriteBatch, "privacy policy", 0.2f, 0.3f, 0.2f, 0.3f,0.5f);

            if (leftLauncher.active != 0) {
                particleIndex = 0;
                while (particleIndex < leftLauncher.count) {
                    spriteBatch.drawRotated(leftLauncher.points[particleIndex].x, leftLauncher.points[particleIndex].y, 0.28f, 0.26f, 45, StoneThrowAssets.goldBarIcon);
                    ++particleIndex;
                }
            }
            if (rightLauncher.active != 0) {
                particleIndex = 0;
                while (particleIndex < rightLauncher.count) {
                    spriteBatch.drawRotated(rightLauncher.points[particleIndex].x, rightLauncher.points[particleIndex].y, 0.28f, 0.26f,45, StoneThrowAssets.goldBarIcon);
                    ++particleIndex;
                }
            }

            // The overlay is drawn with overlayAlpha as its alpha and skipped entirely at zero.
            if (GameData.overlayAlpha != 0f)
                spriteBatch.drawAlpha(6, 4, 13, 9, StoneThrowAssets.scoreDigitZero, GameData.overlayAlpha);
            if (timer.active != 0)
                spriteBatch.drawAlpha(6, 4, 14, 9, StoneThrowAssets.scoreDigitZero, timer.progress);
            spriteBatch.end();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void update(float deltaTime) {
        // The screen switch happens here, at the start of the following update, rather than inside
        // advance; the rest of this frame is skipped, and the new ResultScreen gets fromGame 0.
        if (state == 1) {
            state = 0;
            game.setScreen(new ResultScreen(game, 0));
            return;
        }
        timer.update(deltaTime);
        leftLauncher.update(deltaTime);
        rightLauncher.update(deltaTime);
        if (leftLauncher.active == 0)
            leftLauncher.emit(new Vector2(1f, 0.6f), 5f, 12f, 26, 45);
        if (rightLauncher.active == 0)
            rightLauncher.emit(new Vector2(11f, 0.6f), 5f, 12f, 26, 90);
        // The pulse moves 0.2 per second between 0.4 and 1.0 and reverses at each limit, so one
        // sweep takes 0.6 / 0.2 = 3 seconds and a full cycle takes 6. The product is a double,
        // which += casts back to float.
        pulse += deltaTime * 0.2 * pulseDirection;
        if (pulse < 0.4f) {
            pulse = 0.4f;
            pulseDirection = 1f;
        } else if (pulse > 1.0f) {
            pulse = 1.0f;
            pulseDirection = -1f;
        }

        if (needsReset == 1) {
            for (particleIndex = 0; particleIndex < particles.length; particleIndex++) {
                // Positions span 0 to 480 by 0 to 320, and each speed runs from 10 to 60, with
                // each axis negated on about half the launches; the last argument is one of 0 to
                // 4.
                spawnX = random.nextFloat() * 480f;
                spawnY = random.nextFloat() * 320f;
                spawnVelX = 10f + random.nextFloat() * 50f;
                spawnVelY = 10f + random.nextFloat() * 50f;
                if (random.nextFloat() > 0.5f)
                    spawnVelX = -spawnVelX;
                if (random.nextFloat() < 0.5f)
                    spawnVelY = -spawnVelY;
                particles[particleIndex].launch(spawnX, spawnY, spawnVelX, spawnVelY, random.nextInt(5));
            }
            needsReset = 0;
        }

        for (particleIndex = 0; particleIndex < particles.length; particleIndex++)
            particles[particleIndex].step(deltaTime);

        touches = game.getInput().pollTouchEvents();
        game.getInput().dropPending();
        touchCount = touches.size();

        for (particleIndex = 0; particleIndex < touchCount; particleIndex++) {
            currentTouch = touches.get(particleIndex);
            // Only type 0 (touch-down) events are tested here.
            if (currentTouch.type == 0) {
                tempPoint.set(currentTouch.x, currentTouch.y);
                // Unprojecting maps the touch from screen pixels into camera units, so the corner
                // test below uses the same units as the label drawn at (0.2, 0.3).
                camera.unproject(tempPoint);
                // the bottom-left corner holds the privacy policy label
                if (tempPoint.x < 2.8f && tempPoint.y < 0.6f) {
                    Dialogs.showPolicy();
                    // Returning leaves any later events in this frame's list unhandled.
                    return;
                }
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void advance() {
        state = 1;
    }
}
