/*
 * Shows a menu screen with icons for the music and sound flags in GameData, a banner chosen by
 * cheatEnabled, repeating gold bar bursts and a fading full-screen quad. update advances the same
 * animation state as GameScene, then tests each touch-up against the controls in a fixed order,
 * and the first hit acts and returns. fromGame is fixed at construction: when it is 1, the start
 * rect, the rect named musicButton, the credits corner and advance all do nothing. A back request
 * is carried out on the next update by switching to a GameScreen.
 */
package com.bravevan.stonethrownew;

import android.opengl.GLES10;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import framework.Screen;
import math.Collision;
import math.Rect;
import math.Vector2;
import framework.Game;
import framework.Input.TouchEvent;
import graphics.Camera;
import graphics.SpriteBatch;
import particles.Particle;

public class ResultScreen extends Screen {
    GL10 gl;
    Camera camera;
    Vector2 tempPoint;
    SpriteBatch spriteBatch;

    List<TouchEvent> touches;
    TouchEvent currentTouch;
    int touchCount, particleIndex, counter;
    /**
     * This is 0 or 1 as passed by the caller (GameScene passes 0); only 0 enables the gated checks
     * in update, and only 1 makes advance return early.
     */
    int fromGame;
    int needsReset;
    // 1 while a back request waits for the next update
    int state;

    Rect startButton, soundButton, musicButton, exitButton;
    Rect titleBox, leftTabButton, rightTabButton;

    Burst leftLauncher;
    Burst rightLauncher;

    Random random;
    float spawnX, spawnY, spawnVelX, spawnVelY;
    float pulse, pulseDirection;
    Particle[] particles;
    Tween timer;

    public ResultScreen(Game game, int fromGame) {
        super(game);
        this.fromGame = fromGame;

        camera = new Camera(graphics, 12f, 8f);
        tempPoint = new Vector2();
        spriteBatch = new SpriteBatch(graphics, 2000);

        // The icon x positions in render equal each rect's x plus half its width of 1.2: 3.0, 5.25
        // and 7.5 give 3.6, 5.85 and 8.1.
        startButton = new Rect(3.0f, 2.75f, 1.2f, 1.5f);
        soundButton = new Rect(5.25f, 2.75f, 1.2f, 1.5f);
        musicButton = new Rect(7.5f, 2.75f, 1.2f, 1.5f);

        // exitButton, 6.7 wide from x 2.75, lies under the 6.5-wide banner that render draws
        // centred at x 6.
        exitButton = new Rect(2.75f, 5.00f, 6.7f, 0.8f);

        titleBox = new Rect(3.75f, 5.15f, 4.3f, 0.6f);
        leftTabButton = new Rect(1.5f, 5.72f, 1.0f, 1.15f);
        rightTabButton = new Rect(9.5f, 5.62f, 1.0f, 1.35f);

        counter = 0;
        particles = new Particle[40];
        for (particleIndex = 0; particleIndex < particles.length; particleIndex++)
            particles[particleIndex] = new Particle(0f, 0f);
        needsReset = 1;
        random = new Random();

        timer = new Tween(2f, 0f);
        timer.start(0.5f, 0);
        pulse = 1f;
        pulseDirection = -1f;

        leftLauncher = new Burst(0, 0);
        rightLauncher = new Burst(0, 0);
        leftLauncher.emit(new Vector2(1f, 0.6f), 5f, 12f, 26, 45);
        rightLauncher.emit(new Vector2(11f, 0.6f), 5f, 12f, 26, 90);

        state = 0;
    }

    @Override
    public void render(float delta_time) {
        try {
            gl = graphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            camera.update();
            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            spriteBatch.begin(StoneThrowAssets.sheetMain);

            spriteBatch.draw(6, 4, 12, 9, StoneThrowAssets.bigStoneRight);
            spriteBatch.draw(6, 0.6f, 12.5f, 1.4f, StoneThrowAssets.longBanner);
            spriteBatch.drawAlpha(6, 4, 13, 9, StoneThrowAssets.scoreDigitZero, 0.7f);

            // The banner image follows cheatEnabled, the same flag that makes the button under it
            // set MainActivity.developerRequested.
            if (GameData.cheatEnabled)
                spriteBatch.drawAlpha(6, 5.3f, 6.5f, 1.2f, StoneThrowAssets.pathBanner, 0.9f);
            else
                spriteBatch.drawAlpha(6, 5.3f, 6.5f, 1.2f, StoneThrowAssets.statBarB, 0.9f);

            spriteBatch.drawAlpha(3.6f, 3.5f, 1.2f, 1.5f, StoneThrowAssets.swirlA, 0.7f);
            // The icon at x 8.1 shows soundEnabled, which the rect named musicButton switches;
            // when sound is off, a different image is drawn rather than a dimmer one.
            if (GameData.soundEnabled)
                spriteBatch.drawAlpha(8.1f, 3.5f, 1.2f, 1.5f, StoneThrowAssets.swirlC, 0.7f);
            else
                spriteBatch.drawAlpha(8.1f, 3.5f, 1.2f, 1.5f, StoneThrowAssets.cloudBlock, 0.7f);
            // The icon at x 5.85 shows musicEnabled, which soundButton switches; when music is
            // off, the same image is only dimmed from 0.7 to 0.3.
            if (GameData.musicEnabled)
                spriteBatch.drawAlpha(5.85f, 3.5f, 1.2f, 1.5f, StoneThrowAssets.swirlB, 0.7f);
            else
                spriteBatch.drawAlpha(5.85f, 3.5f, 1.2f, 1.5f, StoneThrowAssets.swirlB, 0.3f);
            // This star marks the corner area, x above 11 and y below 1.2, that update treats as
            // the credits touch.
            spriteBatch.drawAlpha(11.4f, 0.6f, 0.384f, 0.48f, StoneThrowAssets.glowStar, 0.6f);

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
                    spriteBatch.drawRotated(rightLauncher.points[particleIndex].x, rightLauncher.points[particleIndex].y, 0.28f, 0.26f, 45, StoneThrowAssets.goldBarIcon);
                    ++particleIndex;
                }
            }
            if (GameData.overlayAlpha != 0f)
                spriteBatch.drawAlpha(6, 4, 13, 9, StoneThrowAssets.scoreDigitZero, GameData.overlayAlpha);
            if (timer.active != 0)
                spriteBatch.drawAlpha(6, 4, 14, 9, StoneThrowAssets.scoreDigitZero, timer.progress);
            spriteBatch.end();
            GLES10.glDisable(GLES10.GL_BLEND);

        } catch (Exception ignored) {
        }
    }

    @Override
    public void update(float delta_time) {
        if (state == 1) {
            state = 0;
            // Nothing else runs this frame once the switch is made; GameScreen receives 0, 1 and
            // true.
            game.setScreen(new GameScreen(game, 0, 1, true));
            return;
        }
        timer.update(delta_time);
        leftLauncher.update(delta_time);
        rightLauncher.update(delta_time);
        // Each burst is re-emitted with its original arguments as soon as it turns inactive, so
        // the bursts repeat for as long as this screen is shown.
        if (leftLauncher.active == 0)
            leftLauncher.emit(new Vector2(1f, 0.6f), 5f, 12f, 26, 45);
        if (rightLauncher.active == 0)
            rightLauncher.emit(new Vector2(11f, 0.6f), 5f, 12f, 26, 90);
        pulse += delta_time * 0.2 * pulseDirection;
        if (pulse < 0.4f) {
            pulse = 0.4f;
            pulseDirection = 1f;
        } else if (pulse > 1.0f) {
            pulse = 1.0f;
            pulseDirection = -1f;
        }

        if (needsReset == 1) {
            for (particleIndex = 0; particleIndex < particles.length; particleIndex++) {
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
            particles[particleIndex].step(delta_time);

        touches = game.getInput().pollTouchEvents();
        game.getInput().dropPending();
        touchCount = touches.size();

        // Touch-up events are tested in order; the first one that hits a control acts and returns,
        // leaving later events from the same poll unhandled.
        for (particleIndex = 0; particleIndex < touchCount; particleIndex++) {
            currentTouch = touches.get(particleIndex);
            // Only type 1 (touch-up) events are tested here.
            if (currentTouch.type == 1) {
                tempPoint.set(currentTouch.x, currentTouch.y);
                camera.unproject(tempPoint);

                // startButton only plays the click sound here; with fromGame 1, the touch falls
                // through to the later checks.
                if (Collision.overlaps(startButton, tempPoint) && fromGame == 0) {
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    return;
                }
                // The rect named musicButton flips soundEnabled without touching backgroundMusic.
                if (Collision.overlaps(musicButton, tempPoint) && fromGame == 0) {
                    if (GameData.soundEnabled == true)
                        GameData.soundEnabled = false;
                    else
                        GameData.soundEnabled = true;
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    return;
                }
                // soundButton flips musicEnabled and pauses or resumes backgroundMusic to match,
                // and it is checked whatever fromGame is.
                if (Collision.overlaps(soundButton, tempPoint)) {
                    if (GameData.musicEnabled == true) {
                        GameData.musicEnabled = false;
                        StoneThrowAssets.backgroundMusic.pause();
                    } else {
                        GameData.musicEnabled = true;
                        StoneThrowAssets.backgroundMusic.play();
                    }
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    return;
                }
                // the top-right corner opens the credits scene
                if (tempPoint.x > 11.0f && tempPoint.y < 1.2f && fromGame == 0) {
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    // A new GameScene is built on each touch, so it launches its own particles and
                    // bursts afresh, and its back request returns to a ResultScreen with fromGame
                    // 0.
                    game.setScreen(new GameScene(game));
                    return;
                }
                if (Collision.overlaps(exitButton, tempPoint)) {
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    try {
                        // Both branches open the developer dialog; only with cheatEnabled is
                        // MainActivity.developerRequested set first, and any exception from either
                        // call is ignored.
                        if (GameData.cheatEnabled == true) {
                            MainActivity.developerRequested = true;
                            Dialogs.showDeveloper();
                        } else
                            Dialogs.showDeveloper();
                    } catch (Exception e) {
                    }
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
        // With fromGame 1, back requests are ignored, so no switch to GameScreen is ever queued
        // from here.
        if (fromGame == 1)
            return;
        state = 1;
    }
}
