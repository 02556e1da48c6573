/*
 * Runs one play session of the stone-throwing game as a screen driven by a numbered state. The
 * constructor builds a ThrowLevel, its Renderer, the UI hit rectangles and the tweens, and
 * publishes itself and the level through static fields. On each frame, update() advances effects
 * and timers by a fixed step and then hands the frame to a per-state handler. That handler polls
 * touches and may change the state or replace the screen, and render() draws the overlay for the
 * same state inside one SpriteBatch begin/end pair. Progress lives in GameData and
 * GameScreen2.hitIndex statics that outlive each screen, so a replay or the next level builds a
 * fresh GameScreen instead of resetting this one.
 */
package com.bravevan.stonethrownew;

import android.opengl.GLES10;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import framework.Screen;
import math.Collision;
import math.Rect;
import math.Vector2;
import particles.Particle;
import particles.PhysicsBody;
import particles.Wobble;
import framework.Game;
import framework.Input;
import graphics.Camera;
import graphics.SpriteBatch;

public class GameScreen extends Screen {
    /**
     * Static counter that every constructor resets to 0.
     */
    static int frameCounter = 0;
    /**
     * Points at the most recently constructed GameScreen, since the constructor assigns it.
     */
    static GameScreen activeScreen;
    /**
     * Same ThrowLevel as gameState, reassigned by each new GameScreen so other code can reach the
     * current level.
     */
    public static ThrowLevel sharedGameState;

    /**
     * Screen mode shared by update() and render(). 0 is the title, 1 is play, 2 and 5 are paused,
     * 3 is the result panel, 4 and 6 are the try-again prompt, and 7 is the hint or skip dialog.
     */
    int state = 0;
    Camera uiCamera;
    /**
     * touchPoint is unprojected through uiCamera in menus but through renderer.camera during play.
     * velocityPoint holds the touch-down point during play and the unprojected release point on
     * the result panel.
     */
    Vector2 touchPoint, dragPoint, tempPoint, velocityPoint;
    SpriteBatch canvas;
    /**
     * Opacity used by the result panel; zeroed when a level ends and raised again in update().
     */
    float fadeAlpha = 1.0f;
    /**
     * Seconds since the last state change, advanced by 0.017 per update and reset when play ends.
     */
    float stateTime;
    List<Input.TouchEvent> touches;
    Input.TouchEvent currentTouch;
    int touchCount;
    int touchIndex;
    /**
     * Touch phase passed to gameState.update: 0 none, 1 down, 2 drag, 3 up. It is recomputed each
     * frame.
     */
    int moveState;
    int resetFlag;
    GL10 gl;
    float dragX, dragY, dragZ;
    PhysicsBody physicsBody;
    Particle particleEmitter;
    Wobble shakeEffect;
    int startMode;
    Boolean showTutorial;
    /**
     * Seconds played on level 0; the HUD shows 180 minus this as a countdown.
     */
    float timeElapsed;
    int bonusFlag;
    int tickCount, phase, frameIndex, subState;
    /**
     * pulseScale and pulseDir make the hint coin breathe; see update().
     */
    float pulseScale, pulseDir, swayAngle, fadeDir;
    /**
     * When it is 1, the next update() rebuilds the screen before doing anything else.
     */
    int exitRequest;
    int hitCount;
    Vector2 startPoint;
    /**
     * Pop-up effects; only scorePopup is launched and drawn here, for the "+N" score text.
     */
    public Stone2 scorePopup, comboEffect, hintEffect, spawnEffect;
    Vector2 screenCenter;
    String popupText;
    String scoreText, hintText;
    List<Particle> particleList;
    Boolean adsEnabled;
    ThrowLevel.TrimmableCache gameListener;
    ThrowLevel gameState;
    Renderer renderer;
    /**
     * Hit areas in the 480x320 uiCamera space, tested against touches after they are unprojected
     * with that camera.
     */
    Rect pauseButton, startButton, continueButton, fireButton, yesButton, noButton, dropButton;
    Rect rightTopButton, leftTopButton, rightMidButton, leftMidButton, rightLowButton, leftLowButton, menuButton, skipButton;
    Ball primaryBall, secondaryBall;
    /**
     * score is the last gameState.score seen, kept so the increase per frame can be shown as a
     * pop-up.
     */
    int score, spareCount;
    String scoreLabel;
    /**
     * One-shot flags for the result panel: adPending lets one interstitial check run, and
     * scoreCounted counts the play once.
     */
    int adPending, scoreCounted;
    /**
     * timeUpTimer drives the dark "time up" overlay in render(); all three are stepped in
     * update().
     */
    Tween timeUpTimer, tickTimer, delayTimer;

    public GameScreen(Game game, int adsFlag, int startMode, Boolean showTutorial) {
        super(game);

        // UI camera spans 480x320, the space the button rectangles and text positions are given
        // in.
        this.uiCamera = new Camera(this.graphics, 480.0f, 320.0f);
        this.touchPoint = new Vector2();
        this.dragPoint = new Vector2();
        this.tempPoint = new Vector2();
        this.velocityPoint = new Vector2();
        this.canvas = new SpriteBatch(this.graphics, 2000);
        this.fadeAlpha = 1.0f;
        this.physicsBody = new PhysicsBody(0.0f, 0.0f);
        this.physicsBody.configure(160.0f, 144.0f, 640.0f, -4460.0f, 1.0f);
        this.particleEmitter = new Particle(0.0f, 0.0f, 0);
        this.shakeEffect = new Wobble(0.0f, 0.0f);
        this.startMode = startMode;
        this.showTutorial = showTutorial;
        this.timeElapsed = 0.0f;
        // These GameData and frameCounter resets happen on every construction, so each replay or
        // new level starts from them.
        GameData.currentLevelType = 0;
        // Registers this screen before the level is built, so anything reached from ThrowLevel's
        // constructor already sees it.
        activeScreen = this;
        this.bonusFlag = 0;
        this.tickCount = 0;
        this.phase = 0;
        this.frameIndex = 0;
        this.subState = 0;
        GameScreen.frameCounter = 0;
        this.pulseScale = 1.0f;
        this.pulseDir = -1.0f;
        this.swayAngle = 0.0f;
        this.fadeDir = -1.0f;
        this.exitRequest = 0;
        this.hitCount = 0;
        this.startPoint = new Vector2(0.0f, 0.0f);
        this.scorePopup = new Stone2(0.0f, 0.0f);
        this.comboEffect = new Stone2(0.0f, 0.0f);
        this.hintEffect = new Stone2(0.0f, 0.0f);
        this.spawnEffect = new Stone2(0.0f, 0.0f);
        this.screenCenter = new Vector2(180.0f, 240.0f);
        this.popupText = " ";
        this.scoreText = " ";
        this.hintText = "0";
        this.particleList = new ArrayList<Particle>();
        // Only adsFlag 1 enables ads; 0 or any other value leaves adsEnabled false.
        this.adsEnabled = adsFlag == 1 ? true : false;
        // ThrowLevel receives this listener and calls back to play sounds: flush plays the break
        // sound and clear plays the clear sound.
        this.gameListener = new ThrowLevel.TrimmableCache() {
            @Override
            public void flush() {
                StoneThrowAssets.playSound(StoneThrowAssets.breakSound);
            }

            @Override
            public void clear() {
                StoneThrowAssets.playSound(StoneThrowAssets.clearSound);
            }
        };
        // showTutorial is forwarded to the level; the level index used below comes from this
        // level, not from the arguments.
        this.gameState = new ThrowLevel(this.gameListener, this.showTutorial);
        GameScreen.sharedGameState = this.gameState;
        // The renderer shares the batch and the level. Its camera is the one used to unproject
        // touches during play.
        this.renderer = new Renderer(this.graphics, this.canvas, this.gameState);
        this.pauseButton = new Rect(288.0f, 448.0f, 32.0f, 32.0f);
        this.startButton = new Rect(64.0f, 112.0f, 160.0f, 48.0f);
        this.continueButton = new Rect(256.0f, 112.0f, 160.0f, 48.0f);
        this.fireButton = new Rect(264.0f, 132.0f, 70.0f, 80.0f);
        this.yesButton = new Rect(188.0f, 134.0f, 48.0f, 24.0f);
        this.noButton = new Rect(268.0f, 134.0f, 36.0f, 24.0f);
        this.dropButton = new Rect(35.0f, 278.0f, 250.0f, 44.0f);
        this.rightTopButton = new Rect(325.0f, 65.0f, 36.0f, 28.0f);
        this.leftTopButton = new Rect(115.0f, 62.0f, 32.0f, 34.0f);
        this.rightMidButton = new Rect(325.0f, 245.0f, 36.0f, 28.0f);
        this.leftMidButton = new Rect(115.0f, 242.0f, 32.0f, 34.0f);
        this.rightLowButton = new Rect(325.0f, 125.0f, 36.0f, 28.0f);
        this.leftLowButton = new Rect(115.0f, 122.0f, 32.0f, 34.0f);
        this.menuButton = new Rect(0.0f, 280.0f, 40.0f, 40.0f);
        this.skipButton = new Rect(140.0f, 48.0f, 100.0f, 72.0f);
        // hitIndex is set from the level before the guard below. The guard also passes for
        // negative indexes such as the start level (-1), and it is the only place primaryBall and
        // secondaryBall are created; update() repeats the same test and drawHud() checks that they
        // exist before touching them.
        GameScreen2.hitIndex = this.gameState.levelIndex;
        // Tutorial hands are only shown on the first two levels
        if (GameScreen2.hitIndex <= 2 && GameScreen2.hitIndex != 0) {
            // Mode 1 and every other mode place the primary hand at different start and end
            // points; the last argument differs as well.
            this.primaryBall = GameData.mode == 1 ?
                new Ball(70.0f, 114.0f, 170.0f, 114.0f, 45.0f, 62.0f, 30.0f, 0.0f, 0) :
                new Ball(300.0f, 48.0f, 430.0f, 48.0f, 30.0f, -48.0f, 50.0f, 0.0f, 1);
            this.secondaryBall = new Ball(370.0f, 60.0f, 370.0f, 140.0f, 45.0f, 62.0f, 0.0f, 30.0f, 1);
            // The tutorial step starts at 3 except on the start level. In world 2, hitIndex 1 gets
            // 2 and any other index gets 0.
            if (this.gameState.levelIndex != -1) {
                GameData.tutorialStep = 3;
            }
            if (GameData.worldId == 2 && this.gameState.levelIndex != -1) {
                if (GameScreen2.hitIndex == 1) {
                    GameData.tutorialStep = 2;
                } else {
                    GameData.tutorialStep = 0;
                }
            }
        }
        this.score = 0;
        this.spareCount = 0;
        this.scoreLabel = "0";
        this.adPending = 1;
        this.scoreCounted = 0;
        // The time-up tween starts shorter, 0.5 instead of 1.0, once progressStep is above 1.
        this.timeUpTimer = new Tween(2.0f, 0.0f);
        this.timeUpTimer.start(GameData.progressStep > 1 ? 0.5f : 1.0f, 0);
        this.tickTimer = new Tween(2.0f, 0.0f);
        this.delayTimer = new Tween(2.0f, 0.0f);
        // delayTimer starts with 3.0 and flag 1; it is only stepped in update() and not read by
        // this screen.
        this.delayTimer.start(3.0f, 1);
        // Global pause and key counts are cleared so a new screen never inherits them from the
        // previous one.
        GameData.paused = false;
        GameData.keyCount = 0;
    }

    /**
     * Dims the whole view at 0.4 alpha, then shows either the hint offer (world 1, or hintState 0)
     * or the skip offer (world 2 with hintState 1). YES and NO are always drawn beside yesButton
     * and noButton, the areas handleHintTouches tests.
     */
    private void drawHintDialog() {
        this.canvas.drawAlpha(240.0f, 160.0f, 490.0f, 330.0f, StoneThrowAssets.scoreDigitZero, 0.4f);
        if (GameData.worldId == 1 || this.gameState.hintState == 0) {
            // With no hints left, the panel widens to 240 for the ad offer instead of a hint
            // count.
            if (GameData.hintsLeft <= 0) {
                this.canvas.drawAlpha(245.0f, 155.0f, 240.0f, 60.0f, StoneThrowAssets.scoreDigitZero, 0.6f);
                this.canvas.draw(240.0f, 160.0f, 240.0f, 60.0f, StoneThrowAssets.sandbag);
                this.canvas.draw(240.0f, 176.0f, 240.0f, 28.0f, StoneThrowAssets.scoreDigitZero);
                StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "Watch an Ad for hint?", 140, 176.0f, 10.0f, 10.0f, 0.7f);
            } else {
                this.canvas.drawAlpha(245.0f, 155.0f, 220.0f, 60.0f, StoneThrowAssets.scoreDigitZero, 0.6f);
                this.canvas.draw(240.0f, 160.0f, 220.0f, 60.0f, StoneThrowAssets.sandbag);
                this.canvas.draw(240.0f, 176.0f, 220.0f, 28.0f, StoneThrowAssets.scoreDigitZero);
                // The text is roughly centred at 5 px per character: "Use a hint? (3 left)" has 20
                // characters, so x = 240 - 100 + 5 = 145.
                StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "Use a hint? (" + GameData.hintsLeft + " left)", 240 - ("Use a hint? (" + GameData.hintsLeft + " left)").length() * 5 + 5, 176.0f, 10.0f, 10.0f, 0.7f);
            }
        } else if (GameData.worldId == 2 && this.gameState.hintState == 1) {
            this.canvas.drawAlpha(245.0f, 155.0f, 220.0f, 60.0f, StoneThrowAssets.scoreDigitZero, 0.6f);
            this.canvas.draw(240.0f, 160.0f, 220.0f, 60.0f, StoneThrowAssets.bigStoneRight);
            this.canvas.draw(240.0f, 176.0f, 220.0f, 28.0f, StoneThrowAssets.scoreDigitZero);
            StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "Skip this level?", 165, 176.0f, 10.0f, 10.0f, 0.7f);
        }
        StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, "YES", 200.0f, 146.0f, 12.0f, 12.0f, 0.9f);
        StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, "NO", 280.0f, 146.0f, 12.0f, 12.0f, 0.9f);
    }

    private void drawRetryPrompt() {
        StoneThrowAssets.largeFont.drawText(this.canvas, "Try again", 150.0f, 160.0f, 20.0f, 30.0f);
    }

    /**
     * Result panel for state 3: one star per spawnedA/B/C flag, a title strip fading in with
     * fadeAlpha, and two buttons.
     */
    private void drawMenuPanel() {
        this.canvas.draw(240.0f, 160.0f, 480.0f, 320.0f, StoneThrowAssets.bigStoneRight);
        this.canvas.drawAlpha(240.0f, 160.0f, 490.0f, 330.0f, StoneThrowAssets.scoreDigitZero, 0.8f);

        if (this.gameState.spawnedA == 1) {
            this.canvas.draw(160.0f, 230.0f, 60.0f, 54.0f, StoneThrowAssets.starFilled);
        } else {
            this.canvas.drawAlpha(160.0f, 230.0f, 60.0f, 54.0f, StoneThrowAssets.starEmpty, 0.7f);
        }

        if (this.gameState.spawnedB == 1) {
            this.canvas.draw(90.0f, 190.0f, 60.0f, 54.0f, StoneThrowAssets.starFilled);
        } else {
            this.canvas.drawAlpha(90.0f, 190.0f, 60.0f, 54.0f, StoneThrowAssets.starEmpty, 0.7f);
        }

        if (this.gameState.spawnedC == 1) {
            this.canvas.draw(230.0f, 190.0f, 60.0f, 54.0f, StoneThrowAssets.starFilled);
        } else {
            this.canvas.drawAlpha(230.0f, 190.0f, 60.0f, 54.0f, StoneThrowAssets.starEmpty, 0.7f);
        }

        this.canvas.drawAlpha(160.0f, 110.0f, 290.0f, 60.0f, StoneThrowAssets.titleStrip, this.fadeAlpha);

        // Both buttons stay dim at 0.2 until elapsed reaches speedScale, the same moment
        // updateResult starts accepting taps; then they show at 0.7.
        if (this.gameState.elapsed >= this.gameState.speedScale) {
            this.canvas.drawAlpha(380.0f, 218.0f, 58.0f, 33.5f, StoneThrowAssets.tinyPill, 0.7f);
        } else {
            this.canvas.drawAlpha(380.0f, 218.0f, 58.0f, 33.5f, StoneThrowAssets.tinyPill, 0.2f);
        }

        if (this.gameState.roundCount == 1) {
            // The toggle follows physicsBody, which update() steps every frame, so it moves while
            // shown.
            this.canvas.drawAlpha(this.physicsBody.position.x, this.physicsBody.position.y, 45.0f, 26.0f, StoneThrowAssets.toggleOn, this.fadeAlpha);
        }

        if (this.gameState.elapsed >= this.gameState.speedScale) {
            this.canvas.drawAlpha(380.0f, 100.0f, 70.0f, 50.0f, StoneThrowAssets.bannerButton, 0.7f);
        } else {
            this.canvas.drawAlpha(380.0f, 100.0f, 70.0f, 50.0f, StoneThrowAssets.bannerButton, 0.2f);
        }
    }

    private void drawFade() {
        this.canvas.drawAlpha(0.0f, 0.0f, 1.0f, 1.0f, StoneThrowAssets.scoreDigitZero, 0.1f);
    }

    private void drawTitle(float delta) {
        this.canvas.draw(240.0f, 250.0f, 140.0f, 80.0f, StoneThrowAssets.bannerWide);
        this.canvas.draw(240.0f, 150.0f, 130.0f, 20.0f, StoneThrowAssets.scoreDigitZero);
        StoneThrowAssets.smallFont.drawText(this.canvas, "Tap To Shoot", 185.0f, 146.0f, 10.0f, 14.0f);
    }

    /**
     * The HUD has three layouts by levelIndex: 0 is timed play with best score, score, countdown
     * and rank; a positive index shows the level number with a hint icon and tutorial hands; -1 is
     * the start level.
     */
    private void drawHud() {
        if (this.gameState.levelIndex == 0) {
            this.canvas.draw(440.0f, 64.0f, 94.0f, 32.0f, StoneThrowAssets.scoreDigitZero);
            StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "BEST " + GameData.bestScore, 440 - ("BEST " + GameData.bestScore).length() * 5 + 3, 64.0f, 10.0f, 15.0f, 0.7f);
            StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, "" + this.gameState.score, 440 - ("" + this.gameState.score).length() * 7 + 5, 98.0f, 14.0f, 18.0f, 0.7f);
            // The countdown is 180 - timeElapsed split into minutes and whole seconds. With 75.4 s
            // elapsed it prints 1:44, since 104.6 / 60 is 1 and 104.6 % 60 is 44.6. The x offset
            // for 4 characters is 240 - 20 + 10 = 230.
            StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, "" + (int)((180.0f - this.timeElapsed) / 60.0f) + ":" + (int)((180.0f - this.timeElapsed) % 60.0f), 240 - ("" + (int)((180.0f - this.timeElapsed) / 60.0f) + ":" + (int)((180.0f - this.timeElapsed) % 60.0f)).length() * 5 + 10, 290.0f, 10.0f, 15.0f, 0.4f);
            if (this.scorePopup.active == 1) {
                StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, this.popupText, this.scorePopup.position.x, this.scorePopup.position.y, 14.0f, 18.0f, this.scorePopup.timer);
            }
        }

        if (this.gameState.levelIndex == 0) {
            // A rank is written only when rankCode is nonzero and rankName does not contain "NIL";
            // otherwise the plate icon is drawn.
            if (MainActivity.gameServices.rankCode == 0) {
                this.canvas.drawAlpha(240.0f, 24.0f, 24.0f, 24.0f, StoneThrowAssets.tallPlate, 0.7f);
            } else if (!MainActivity.gameServices.rankName.contains("NIL")) {
                StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "Rank " + MainActivity.gameServices.rankName, 240 - ("Rank " + MainActivity.gameServices.rankName).length() * 7 + 7, 24.0f, 14.0f, 14.0f, 0.7f);
            } else {
                this.canvas.drawAlpha(240.0f, 24.0f, 24.0f, 24.0f, StoneThrowAssets.tallPlate, 0.7f);
            }
        } else if (this.gameState.levelIndex != -1) {
            // The label plus icon is treated as len*14 + 26 px wide and centred on 240. For level
            // 12 that is (28 + 26) / 2 = 27, so the text sits at 220 and the icon at 240 - 27 + 28
            // + 14 = 255.
            StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "" + this.gameState.levelIndex, 240 - ((("" + this.gameState.levelIndex).length() * 14 + 26) / 2) + 7, 24.0f, 14.0f, 14.0f, 0.7f);
            if (this.gameState.hintState == 0 || GameData.worldId == 1) {
                // From roundCount 2 the hint coin scales with pulseScale, between 0.9 and 1.0.
                if (this.gameState.roundCount >= 2) {
                    this.canvas.drawAlpha(240 - ((("" + this.gameState.levelIndex).length() * 14 + 26) / 2) + ("" + this.gameState.levelIndex).length() * 14 + 14, 26.0f, this.pulseScale * 24.0f, this.pulseScale * 24.0f, StoneThrowAssets.coinDisc, 0.7f);
                } else {
                    this.canvas.drawAlpha(240 - ((("" + this.gameState.levelIndex).length() * 14 + 26) / 2) + ("" + this.gameState.levelIndex).length() * 14 + 14, 26.0f, 24.0f, 24.0f, StoneThrowAssets.coinDisc, 0.7f);
                }
            } else {
                // When the skip offer applies (world 2 with nonzero hintState), ">>" replaces the
                // coin in the same spot.
                StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, ">>", 240 - ((("" + this.gameState.levelIndex).length() * 14 + 26) / 2) + ("" + this.gameState.levelIndex).length() * 14 + 14, 26.0f, 24.0f, 24.0f, 0.7f);
            }

            // The tutorial step selects which hint is shown, and only before the level ends and
            // while a shot is allowed.
            if (this.primaryBall != null && GameData.tutorialStep == 3 && this.gameState.endPhase == 0 && this.gameState.canShoot == 1 && this.phase == 0) {
                if (GameData.mode == 1) {
                    this.canvas.drawRotated(this.primaryBall.position.x, this.primaryBall.position.y, this.primaryBall.width, this.primaryBall.height, 45.0f, StoneThrowAssets.optionsButton);
                } else {
                    this.canvas.drawRotated(this.primaryBall.position.x, this.primaryBall.position.y, this.primaryBall.width, this.primaryBall.height, -30.0f, StoneThrowAssets.optionsButton);
                }
            } else if (this.secondaryBall != null && GameData.tutorialStep == 2 && this.gameState.endPhase == 0 && this.gameState.canShoot == 1) {
                if (GameData.worldId == 1) {
                    // Size scales by minY / position.y, so the hand shrinks as y rises above minY.
                    // The first, 0.1-alpha draw is offset by maxY - y and made at 1.5 times, under
                    // the 1.9 times hand.
                    this.canvas.drawRotatedAlpha(this.secondaryBall.position.x + (this.secondaryBall.maxY - this.secondaryBall.position.y) - this.secondaryBall.height / 2.0f + 7.0f, this.secondaryBall.position.y - (this.secondaryBall.maxY - this.secondaryBall.position.y) + this.secondaryBall.height / 2.0f - 7.0f, this.secondaryBall.width * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.5f, this.secondaryBall.height * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.5f, 45.0f, StoneThrowAssets.scoreDigitOne, 0.1f);
                    this.canvas.drawRotated(this.secondaryBall.position.x, this.secondaryBall.position.y, this.secondaryBall.width * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.9f, this.secondaryBall.height * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.9f, 45.0f, StoneThrowAssets.optionsButton);
                } else {
                    // World 2 draws the same pair moved 86 left and 140 up.
                    this.canvas.drawRotatedAlpha(this.secondaryBall.position.x + (this.secondaryBall.maxY - this.secondaryBall.position.y) - this.secondaryBall.height / 2.0f + 7.0f - 86.0f, this.secondaryBall.position.y - (this.secondaryBall.maxY - this.secondaryBall.position.y) + this.secondaryBall.height / 2.0f - 7.0f + 140.0f, this.secondaryBall.width * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.5f, this.secondaryBall.height * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.5f, 45.0f, StoneThrowAssets.scoreDigitOne, 0.1f);
                    this.canvas.drawRotated(this.secondaryBall.position.x - 86.0f, this.secondaryBall.position.y + 140.0f, this.secondaryBall.width * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.9f, this.secondaryBall.height * (this.secondaryBall.minY / this.secondaryBall.position.y) * 1.9f, 45.0f, StoneThrowAssets.optionsButton);
                }
            } else if (GameData.tutorialStep == 1 && this.gameState.endPhase == 0 && this.gameState.roundCount >= 2 && this.gameState.canShoot == 1) {
                this.canvas.drawAlpha(240.0f, 184.0f, 490.0f, 274.0f, StoneThrowAssets.scoreDigitZero, 0.4f);
                this.canvas.draw(288.0f, 86.0f, 90.0f, 90.0f, StoneThrowAssets.coinStack);
            }
        } else {
            this.canvas.drawAlpha(324.0f, 224.0f, 200.0f, 137.0f, StoneThrowAssets.bannerWide, 0.9f);
            if (GameData.mode == 1) {
                StoneThrowAssets.largeFont.drawTextAlpha(this.canvas, "Tap To Drop", 272, 128.0f, 10.0f, 14.0f, 0.5f);
            } else {
                this.canvas.drawAlpha(332.0f, 118.0f, 200.0f, 36.0f, StoneThrowAssets.statBarA, 0.95f);
            }

            this.canvas.drawAlpha(20.0f, 290.0f, 25.0f, 28.0f, StoneThrowAssets.arrowCurve, 0.7f);

            // Mode 0 shows the brick strip while launchCount is below 3 or exactly 78. Otherwise
            // the rate card shows, the same condition under which updatePlaying reacts to
            // skipButton.
            if (GameData.launchCount < 3 || GameData.launchCount == 78) {
                if (GameData.mode == 0) {
                    this.canvas.draw(180.0f, 76.0f, 27.0f, 60.0f, StoneThrowAssets.brickStrip);
                }
            } else {
                this.canvas.draw(190.0f, 60.0f, 10.0f, 50.0f, StoneThrowAssets.scoreDigitZero);
                this.canvas.draw(190.0f, 100.0f, 80.0f, 40.0f, StoneThrowAssets.rankCardTop);
            }
        }
    }

    /**
     * Handles state 7 and reacts only to touch-down events. A YES or NO hit returns at once, so
     * later events in the same batch are dropped.
     */
    private void handleHintTouches() {
        this.touches = this.game.getInput().pollTouchEvents();
        this.touchCount = touches.size();
        this.touchIndex = 0;

        while (this.touchIndex < this.touchCount) {
            this.currentTouch = touches.get(this.touchIndex);
            if (this.currentTouch.type == 0) {
                this.touchPoint.set(this.currentTouch.x, this.currentTouch.y);
                this.uiCamera.unproject(this.touchPoint);

                if (this.state == 7) {
                    if (Collision.overlaps(this.yesButton, this.touchPoint)) {
                        // Outside world 1, a nonzero hintState means the dialog is the skip offer.
                        // Only world 2 with hintState 1 acts, and any other case just returns.
                        if (GameData.worldId != 1 && this.gameState.hintState != 0) {
                            if (GameData.worldId == 2 && this.gameState.hintState == 1) {
                                Dialogs.showToast("Level Skipped");
                                // A level whose stored score is still -1 is recorded as 1000 when
                                // skipped. The array is indexed from 0, so it uses hitIndex - 1.
                                if (GameData.highScoresWorld2[GameScreen2.hitIndex - 1] == -1) {
                                    GameData.saveHighScore(StoneThrowAssets.gameHost.getFileIO(), GameScreen2.hitIndex, 1000);
                                }
                                // Below 100 the skip moves to the next level on a new screen. At
                                // 100, advance() hands over to changeScreen().
                                if (GameScreen2.hitIndex < 100) {
                                    GameScreen2.hitIndex += 1;
                                    this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                                    return;
                                }
                                advance();
                            }
                            return;
                        }

                        // With hints left one is used, otherwise a rewarded ad is shown
                        this.state = 1;
                        if (GameData.hintsLeft != 0) {
                            ThrowLevel.hintRequested = 1;
                        } else {
                            MainActivity.adManager.showRewardedOnUi();
                        }
                        // The count drops even when the ad path ran, and the clamp keeps it at 0.
                        // With hintsLeft 0 an ad is shown, the count goes to -1 and is reset to 0.
                        // With 2 the hint is requested and 1 remain.
                        GameData.hintsLeft--;
                        if (GameData.hintsLeft < 0) {
                            GameData.hintsLeft = 0;
                        }
                        return;
                    } else if (Collision.overlaps(this.noButton, this.touchPoint)) {
                        this.state = 1;
                        return;
                    }
                }
            }
            this.touchIndex += 1;
        }
    }

    /**
     * Handles the try-again prompt. The level keeps updating with no touch phase, so its animation
     * continues behind the prompt.
     */
    private void handleOverTouches(float delta) {
        this.gameState.update(delta, 0.0f, 0, this.velocityPoint, this.dragPoint);
        this.touches = this.game.getInput().pollTouchEvents();
        this.touchCount = touches.size();

        // Events are already polled at this point, so taps in the first 0.5 s (about 30 updates at
        // 0.017) are consumed and never acted on.
        if (this.stateTime < 0.5f) {
            return;
        }

        this.touchIndex = 0;
        while (this.touchIndex < this.touchCount) {
            this.currentTouch = touches.get(this.touchIndex);
            if (this.currentTouch.type == 0) {
                this.touchPoint.set(this.currentTouch.x, this.currentTouch.y);
                this.uiCamera.unproject(this.touchPoint);

                // leftMidButton stays on this screen: it plays a sound, sets pauseCount to 7 and
                // refreshes the rank.
                if (Collision.overlaps(this.leftMidButton, this.touchPoint)) {
                    StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                    GameData.pauseCount = 7;
                    MainActivity.gameServices.refreshRank();
                    return;
                }

                if (this.currentTouch.type != 0 && this.currentTouch.type != 2) {
                    return;
                }
                // Any other touch-down replays the current level with a fresh screen, because
                // hitIndex is unchanged.
                this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            }
            this.touchIndex += 1;
        }
    }

    /**
     * Result panel: the level keeps updating without touch input while a fade runs from half of
     * speedScale and resets at the full value.
     */
    private void updateResult(float delta) {
        this.gameState.update(delta, 0.0f, 0, this.touchPoint, this.dragPoint);

        if (this.gameState.elapsed >= this.gameState.speedScale / 2.0f) {
            GameData.fadeInFast(delta);
            if (this.gameState.elapsed >= this.gameState.speedScale) {
                GameData.resetFade();
            }
        }

        // After 0.1 s the first call uses up adPending and returns. World 1 levels up to 5 show no
        // interstitial. The next call then counts the play in sessionPlays, once per panel.
        if (this.gameState.elapsed > 0.1f) {
            if (this.adPending == 1) {
                this.adPending = 0;
                if (this.gameState.levelIndex <= 5 && GameData.worldId == 1) {
                    return;
                }
                MainActivity.adManager.showInterstitialForLevel(0);
                return;
            }
            if (this.scoreCounted == 0) {
                this.scoreCounted = 1;
                MainActivity.sessionPlays += 1;
            }
        }

        // Until the buttons light up, the polled events are discarded each frame so early taps
        // cannot queue up.
        if (this.gameState.elapsed < this.gameState.speedScale) {
            this.game.getInput().pollTouchEvents().clear();
            return;
        }

        this.touches = this.game.getInput().pollTouchEvents();
        this.touchCount = touches.size();
        this.touchIndex = 0;

        while (this.touchIndex < this.touchCount) {
            this.currentTouch = touches.get(this.touchIndex);
            // Only touch-up events act here, unlike the other handlers, which react to touch-down.
            if (this.currentTouch.type == 1) {
                this.velocityPoint.set(this.currentTouch.x, this.currentTouch.y);
                this.uiCamera.unproject(this.velocityPoint);

                if (this.currentTouch.type == 1) {
                    // With roundCount 1 or higher, a release in the upper part of the 480x320 view (y >
                    // 180) replays the same level, since hitIndex is left unchanged. Any other
                    // release moves to the next level.
                    if (this.gameState.roundCount >= 1 && this.velocityPoint.y > 180.0f) {
                        this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                        return;
                    }

                    // Moving on resets sessionPlays. Below 100 the next level opens on a new
                    // screen; at 100, advance() takes over.
                    if (GameScreen2.hitIndex < 100) {
                        GameScreen2.hitIndex += 1;
                        this.adPending = 1;
                        MainActivity.sessionPlays = 0;
                        this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                        return;
                    }
                    advance();
                    return;
                }
            }
            this.touchIndex += 1;
        }
    }

    /**
     * Pause handling, shared by states 2 and 5. Continue returns to play; the start button resumes
     * music if it is enabled and leaves through changeScreen().
     */
    private void handlePauseTouches() {
        this.touches = this.game.getInput().pollTouchEvents();
        this.touchCount = touches.size();
        this.touchIndex = 0;

        while (this.touchIndex < this.touchCount) {
            this.currentTouch = touches.get(this.touchIndex);
            if (this.currentTouch.type == 0) {
                this.touchPoint.set(this.currentTouch.x, this.currentTouch.y);
                this.uiCamera.unproject(this.touchPoint);

                if (this.state == 2) {
                    if (Collision.overlaps(this.continueButton, this.touchPoint)) {
                        this.subState = 0;
                        this.state = 1;
                        if (GameData.musicEnabled) {
                            StoneThrowAssets.backgroundMusic.play();
                        }
                        return;
                    } else if (Collision.overlaps(this.startButton, this.touchPoint)) {
                        if (GameData.musicEnabled) {
                            StoneThrowAssets.backgroundMusic.play();
                        }
                        changeScreen();
                        return;
                    }
                }
            }
            this.touchIndex += 1;
        }
    }

    /**
     * The title state is passed through at once: the first update switches to play.
     */
    private void updateTitle(float delta) {
        this.state = 1;
    }

    /**
     * Play handler: it reads this frame's touches into moveState, steps the level, reacts to score
     * changes, and moves to a result state from endPhase.
     */
    private void updatePlaying(float delta) {
        this.touches = this.game.getInput().pollTouchEvents();
        this.touchCount = touches.size();
        // moveState is rebuilt from this frame's events and the last event wins, so a down and an
        // up in the same frame send 3.
        this.moveState = 0;
        this.resetFlag = 0;

        // The start level fades in while it can be shot; every other case fades out.
        if (this.gameState.levelIndex == -1 && this.gameState.canShoot == 1) {
            GameData.fadeIn(delta);
        } else {
            GameData.fadeOut(delta);
        }

        this.touchIndex = 0;
        while (this.touchIndex < this.touchCount) {
            this.currentTouch = touches.get(this.touchIndex);

            // On the start level only touch-up events are handled
            if (this.gameState.levelIndex == -1) {
                if (this.currentTouch.type == 1) {
                    this.touchPoint.set(this.currentTouch.x, this.currentTouch.y);
                    this.uiCamera.unproject(this.touchPoint);

                    if (Collision.overlaps(this.menuButton, this.touchPoint)) {
                        StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                        this.game.setScreen(new ResultScreen(this.game, 0));
                        return;
                    }

                    // Rating is offered only when the rate card is visible, under the same
                    // launchCount test drawHud uses.
                    if (Collision.overlaps(this.skipButton, this.touchPoint) && GameData.launchCount >= 3 && GameData.launchCount != 78) {
                        StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                        Dialogs.promptRate();
                        return;
                    }

                    // Releases outside x 70 to 410 end the whole batch, so any later events this
                    // frame are ignored.
                    if (this.touchPoint.x < 70.0f || this.touchPoint.x > 410.0f) {
                        return;
                    }

                    // In mode 0 a release starts level 1 on a new screen if tutorialStep is above
                    // 1, or otherwise opens the menu. In mode 1 the release falls through to the
                    // shot handling below.
                    if (GameData.mode == 0) {
                        if (GameData.tutorialStep > 1) {
                            GameScreen2.hitIndex = 1;
                            GameData.currentLevelType = 0;
                            this.game.setScreen(new GameScreen(this.game, 0, 1, false));
                        } else {
                            this.game.setScreen(new MenuScreen(this.game));
                        }
                        return;
                    }
                } else {
                    this.touchIndex += 1;
                    continue;
                }
            }

            // A touch-down unprojects through the world camera and stores the point in
            // velocityPoint as the shot origin. A drag updates dragPoint, so the level sees both
            // the start and the current point.
            if (this.currentTouch.type == 0 || this.currentTouch.type == 2) {
                if (this.currentTouch.type == 0) {
                    this.moveState = 1;
                    this.phase = 1;
                    this.touchPoint.set(this.currentTouch.x, this.currentTouch.y);
                    this.renderer.camera.unproject(this.touchPoint);
                    this.velocityPoint.set(this.touchPoint);
                    this.dragX = this.touchPoint.x;
                    this.dragY = this.touchPoint.y;
                    this.dragZ = 0.0f;
                } else if (this.currentTouch.type == 1) {
                    this.phase = 0;
                    this.moveState = 3;
                } else if (this.currentTouch.type == 2) {
                    this.dragPoint.set(this.currentTouch.x, this.currentTouch.y);
                    this.renderer.camera.unproject(this.dragPoint);
                    this.moveState = 2;
                }
            } else if (this.currentTouch.type == 1) {
                this.phase = 0;
                this.moveState = 3;
            }

            this.touchIndex += 1;
        }

        // introPhase is moved to 5 so this transition runs only once, then play leaves by the same
        // rule the start-level release uses.
        if (this.gameState.introPhase == 4) {
            this.gameState.introPhase = 5;
            if (GameData.tutorialStep > 1) {
                GameScreen2.hitIndex = 1;
                GameData.currentLevelType = 0;
                this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            } else {
                this.game.setScreen(new MenuScreen(this.game));
            }
            return;
        }

        // The level is stepped after input so this frame's touches apply at once, and before the
        // score check so its gains show in the same frame.
        this.gameState.update(delta, 0.0f, this.moveState, this.velocityPoint, this.dragPoint);
        this.scorePopup.update(delta);

        // Score gains become a pop-up. For example, a level score of 12 against a stored 7 shows
        // "+5" at the touch point scaled by 40, and then 12 is stored.
        if (this.gameState.score > this.score) {
            this.popupText = "+" + (this.gameState.score - this.score);
            this.scorePopup.launch(new Vector2(this.gameState.touchX * 40.0f, this.gameState.touchY * 40.0f), 3);
            this.score = this.gameState.score;
            this.scoreLabel = "" + this.score;
        }

        // endPhase 1 opens the result panel with fadeAlpha at 0, so the title strip fades in over
        // about 84 updates, and saves settings with a score of 0.
        if (this.gameState.endPhase == 1) {
            this.state = 3;
            this.fadeAlpha = 0.0f;
            this.stateTime = 0.0f;
            GameData.saveSettings(StoneThrowAssets.gameHost.getFileIO(), 0);
        }

        // endPhase 2 ends the run: bonusLevel rises to at most 3 and two bursts are emitted before
        // the score is saved.
        if (this.gameState.endPhase == 2) {
            if (GameData.bonusLevel < 3) {
                GameData.bonusLevel += 1;
            }
            this.gameState.burstFx.emit(new Vector2(1.0f, 1.0f), 5.0f, 7.0f, 30, 45.0f);
            this.gameState.hitFx.emit(new Vector2(11.0f, 1.0f), 5.0f, 7.0f, 30, 90.0f);

            // This reduces to score >= 5 and score above GameData.bestScore; the 150 test never
            // changes the result.
            if ((this.score > GameData.bestScore || this.score > 150) && this.score >= 5 && this.score > GameData.bestScore) {
                this.bonusFlag = 1;
            }

            // When progressStep is 7 or less the score is zeroed here, so the save, the
            // leaderboardScore comparison and any submitted score below all see 0.
            if (GameData.progressStep <= 7) {
                this.score = 0;
            }

            GameData.saveSettings(StoneThrowAssets.gameHost.getFileIO(), this.score);
            // menuPage goes down by one but never below 0.
            GameData.menuPage -= 1;
            if (GameData.menuPage < 0) {
                GameData.menuPage = 0;
            }

            // The leaderboard is only submitted when the score beats the stored leaderboard value.
            if (this.score > GameData.leaderboardScore) {
                GameData.leaderboardScore = this.score;
                GameData.ready = true;
                MainActivity.gameServices.submitScore();
            }

            this.state = 4;
            this.stateTime = 0.0f;
            GameData.scrollPosition += 1;
        }

        // endPhase 3 uses the same try-again handling as state 4.
        if (this.gameState.endPhase == 3) {
            this.state = 6;
            this.stateTime = 0.0f;
        }
    }

    @Override
    public void advance() {
        changeScreen();
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void onPause() {
        if (this.state == 1) {
            this.state = 2;
        }
    }

    @Override
    public void render(float delta) {
        try {
            this.gl = this.graphics.getGL();
            GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
            GLES10.glEnable(GLES10.GL_TEXTURE_2D);
            this.renderer.update();
            this.uiCamera.update();

            GLES10.glEnable(GLES10.GL_BLEND);
            GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
            this.canvas.begin(StoneThrowAssets.sheetMain);

            switch (this.state) {
                case 0:
                    drawTitle(delta);
                    break;
                case 1:
                    drawHud();
                    break;
                case 2:
                case 5:
                    drawFade();
                    break;
                case 3:
                    drawMenuPanel();
                    break;
                case 4:
                case 6:
                    drawRetryPrompt();
                    break;
                case 7:
                    drawHintDialog();
                    break;
            }

            // overlayAlpha is the opacity of a full-screen overlay; zero skips it.
            if (GameData.overlayAlpha != 0.0f) {
                this.canvas.drawAlpha(240.0f, 160.0f, 490.0f, 330.0f, StoneThrowAssets.scoreDigitZero, GameData.overlayAlpha);
            }

            // The time-up layer shows while the tween runs or its direction is 1. The text appears
            // only in phase 1, and the score is centred at 20 px per character: "150" starts at
            // 240 - 60 + 20 = 200.
            if (this.timeUpTimer.active != 0 || this.timeUpTimer.direction == 1.0f) {
                this.canvas.drawAlpha(240.0f, 160.0f, 490.0f, 326.0f, StoneThrowAssets.scoreDigitZero, this.timeUpTimer.progress);
                if (this.timeUpTimer.phase == 1) {
                    StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, "time up", 180, 200.0f, 20.0f, 20.0f, this.timeUpTimer.progress);
                    StoneThrowAssets.smallFont.drawTextAlpha(this.canvas, this.scoreLabel, 240 - this.scoreLabel.length() * 20 + 20, 140.0f, 40.0f, 40.0f, this.timeUpTimer.progress);
                }
            }

            this.canvas.end();
            GLES10.glDisable(GLES10.GL_BLEND);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        if (this.state == 2) {
            this.state = 1;
        }
    }

    /**
     * Effects, tweens, pulse and stateTime all advance by a fixed 0.017 per call, whatever delta
     * is. Only timeElapsed uses the real delta, so the level-0 countdown follows wall time.
     */
    @Override
    public void update(float delta) {
        // The countdown runs only on level 0 during play and stops once the time-up tween has any
        // progress.
        if (this.gameState.levelIndex == 0 && this.state == 1 && this.timeUpTimer.progress == 0.0f) {
            this.timeElapsed += delta;
        }

        if (this.exitRequest == 1) {
            this.game.setScreen(new GameScreen(this.game, 0, 1, false));
            return;
        }

        this.physicsBody.step(0.017f);

        if (this.fadeAlpha < 1.0f) {
            this.fadeAlpha += 0.0119f;
            if (this.fadeAlpha >= 1.0f) {
                this.fadeAlpha = 1.0f;
            }
        }

        this.timeUpTimer.update(0.017f);
        this.tickTimer.update(0.017f);
        this.delayTimer.update(0.017f);

        // This is the same guard the constructor uses to create the balls, so they exist here.
        // Only one hand animates at a time, by tutorial step.
        if (GameScreen2.hitIndex <= 2 && GameScreen2.hitIndex != 0) {
            if (GameData.tutorialStep == 3) {
                this.primaryBall.update(0.017f);
            } else if (GameData.tutorialStep == 2 || this.gameState.levelIndex == -1) {
                this.secondaryBall.update(0.017f);
            }
        }

        this.shakeEffect.step(0.017f);

        // Pulse the hint icon between 0.9 and 1.0 scale
        this.pulseScale += 0.0017000001f * this.pulseDir;
        if (this.pulseScale < 0.9f) {
            this.pulseScale = 0.9f;
            this.pulseDir = 1.0f;
        } else if (this.pulseScale > 1.0f) {
            this.pulseScale = 1.0f;
            this.pulseDir = -1.0f;
        }

        try {
            // stateTime advances before dispatch, so the first handler call after a reset already
            // sees 0.017.
            this.stateTime += 0.017f;
            switch (this.state) {
                case 0:
                    updateTitle(0.017f);
                    return;
                case 1:
                    updatePlaying(0.017f);
                    return;
                case 2:
                case 5:
                    handlePauseTouches();
                    return;
                case 3:
                    updateResult(0.017f);
                    return;
                case 4:
                case 6:
                    handleOverTouches(0.017f);
                    return;
                case 7:
                    handleHintTouches();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The tutorial step is set from the level index before leaving. Index -1 saves and closes the
     * activity, 0 restarts with the tutorial flag set, and any other index may show an
     * interstitial before moving on.
     */
    public void changeScreen() {
        // Level 2 sets tutorial step 1. Level 1 does so only when world 1's first score is not -1,
        // choosing 0 with fewer than 3 hints and 1 otherwise.
        if (this.gameState.levelIndex == 2) {
            GameData.tutorialStep = 1;
        } else if (GameData.highScoresWorld1[0] != -1 && this.gameState.levelIndex == 1) {
            if (GameData.hintsLeft < 3) {
                GameData.tutorialStep = 0;
            } else {
                GameData.tutorialStep = 1;
            }
        }

        // The start level signs out of game services, pauses music that is playing, saves
        // bestScore, and ends the game.
        if (this.gameState.levelIndex == -1) {
            MainActivity.gameServices.signOut();
            if (GameData.musicEnabled && StoneThrowAssets.backgroundMusic.isPlaying()) {
                StoneThrowAssets.backgroundMusic.pause();
            }
            GameData.saveSettings(StoneThrowAssets.gameHost.getFileIO(), GameData.bestScore);
            this.game.finish();
            return;
        } else if (this.gameState.levelIndex == 0) {
            if (MainActivity.adManager.interstitialReady) {
                MainActivity.adManager.showInterstitialForLevel(0);
            }
            this.game.setScreen(new GameScreen(this.game, 0, 1, true));
            return;
        } else {
            if (MainActivity.adManager.interstitialReady) {
                MainActivity.adManager.showInterstitialForLevel(0);
            }
            // In the hint dialog, leaving only returns to play after the optional interstitial.
            if (this.state == 7) {
                this.state = 1;
                return;
            } else if (this.gameState.levelIndex == 100 && this.state != 1) {
                this.game.setScreen(new MenuScreen(this.game));
                return;
            } else {
                this.game.setScreen(new GameScreen2(this.game));
                return;
            }
        }
    }
}
