/*
 * Runs the main menu in a 12 by 8 world camera. update maps each touch release into world units
 * and tests the button rectangles in order. It acts on the first hit and then returns, so one
 * frame handles at most one press. A world button sets GameData.worldId and opens GameScreen2. The
 * timed button resets GameScreen2.hitIndex and opens GameScreen. The mode button toggles
 * GameData.mode between 0 and 1. Share and more post their Dialogs tasks to the UI thread. render
 * draws the same layout each frame.
 */
package com.bravevan.stonethrownew;

import android.opengl.GLES10;

import java.util.List;

import framework.Game;
import framework.Input.TouchEvent;
import framework.Screen;
import graphics.Camera;
import graphics.SpriteBatch;
import math.Collision;
import math.Rect;
import math.Vector2;

/**
 * The main menu: world 1's and world 2's level walls, the timed round, throw or drop mode, share
 * and more games. Back opens the exit dialog.
 */
public class MenuScreen extends Screen {
    Camera camera = new Camera(graphics, 12f, 8f);
    SpriteBatch batch = new SpriteBatch(graphics, 200);
    Vector2 touchPoint = new Vector2();
    // Each button is drawn centred in its rect, which takes a lower-left corner plus a size.
    Rect worldOneButton = new Rect(3.5f, 5.75f, 5f, 0.9f);
    Rect worldTwoButton = new Rect(3.5f, 4.55f, 5f, 0.9f);
    Rect timedButton = new Rect(3.5f, 3.35f, 5f, 0.9f);
    Rect modeButton = new Rect(3.5f, 2.15f, 5f, 0.9f);
    Rect shareButton = new Rect(0.6f, 0.5f, 1.2f, 1.1f);
    /**
     * This spans 10.2 to 11.4 across and 0.4 to 1.6 up, matching the draw centred at (10.8, 1.0).
     */
    Rect moreButton = new Rect(10.2f, 0.4f, 1.2f, 1.2f);
    // set by the first press on the menu, so a lift left over from the screen before does nothing
    boolean pressed;

    public MenuScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        // The touch list is read and used within this frame only.
        List<TouchEvent> touches = game.getInput().pollTouchEvents();
        for (int i = 0; i < touches.size(); i++) {
            if (touches.get(i).type == TouchEvent.TOUCH_DOWN)
                pressed = true;
            // Only a release is acted on, and only after a press has been seen on this screen.
            if (touches.get(i).type != TouchEvent.TOUCH_UP || !pressed)
                continue;
            touchPoint.set(touches.get(i).x, touches.get(i).y);
            // Touch coordinates are in screen pixels; unproject turns them into the camera's 12 by
            // 8 world units before the rectangle tests.
            camera.unproject(touchPoint);
            if (Collision.overlaps(worldOneButton, touchPoint) || Collision.overlaps(worldTwoButton, touchPoint)) {
                StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                // The world is re-tested to choose between them: inside worldOneButton gives 1,
                // otherwise the touch was on worldTwoButton and gives 2.
                GameData.worldId = Collision.overlaps(worldOneButton, touchPoint) ? 1 : 2;
                game.setScreen(new GameScreen2(game));
                return;
            }
            if (Collision.overlaps(timedButton, touchPoint)) {
                StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                GameScreen2.hitIndex = 0;
                game.setScreen(new GameScreen(game, 0, 1, false));
                return;
            }
            if (Collision.overlaps(modeButton, touchPoint)) {
                StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                // The toggle maps 0 to 1 and every other value to 0.
                GameData.mode = GameData.mode == 0 ? 1 : 0;
                return;
            }
            if (Collision.overlaps(shareButton, touchPoint)) {
                StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                // The share and store tasks start activities, so they are posted to the UI thread
                // instead of run on the GL thread.
                game.runOnUiThread(Dialogs.shareTask);
                return;
            }
            if (Collision.overlaps(moreButton, touchPoint)) {
                StoneThrowAssets.playSound(StoneThrowAssets.arrowHitSound);
                game.runOnUiThread(Dialogs.storeTask);
                return;
            }
        }
    }

    @Override
    public void render(float deltaTime) {
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        camera.update();
        GLES10.glEnable(GLES10.GL_BLEND);
        // Standard alpha blending, so drawAlpha's 0.7 shows the layer behind through the overlay.
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        batch.begin(StoneThrowAssets.sheetMain);
        batch.draw(6, 4, 12, 9, StoneThrowAssets.bigStoneRight);
        batch.drawAlpha(6, 4, 13, 9, StoneThrowAssets.scoreDigitZero, 0.7f);
        batch.draw(6, 6.2f, 5, 0.9f, StoneThrowAssets.wideBtnTop);
        batch.draw(6, 5.0f, 5, 0.9f, StoneThrowAssets.wideBtnMid);
        batch.draw(6, 3.8f, 5, 0.9f, StoneThrowAssets.wideBtnLow);
        batch.draw(6, 2.6f, 5, 0.9f, StoneThrowAssets.wideBtnLowest);
        // the mode button's word says which mode a level starts in
        StoneThrowAssets.smallFont.drawText(batch, GameData.mode == 0 ? "THROW" : "DROP", 8.6f, 2.6f, 0.3f, 0.45f);
        batch.draw(1.2f, 1.05f, 1.2f, 1.1f, StoneThrowAssets.shareButton);
        batch.draw(10.8f, 1.0f, 1.2f, 1.2f, StoneThrowAssets.shopBanner);
        batch.end();
        GLES10.glDisable(GLES10.GL_BLEND);
    }

    @Override
    public void advance() {
        // The back key never leaves the menu directly; it opens the exit confirmation on the UI
        // thread.
        game.runOnUiThread(Dialogs.exitTask);
    }
}
