/*
 * Shows a scrollable wall of level bricks built from the current world's score array in GameData,
 * and starts a level when one is tapped. The constructor lays out one Brick per entry and aims the
 * camera. update reads touches, scrolling the camera on drags and calling checkCollision on taps.
 * render draws the background, then drawBlocks' bricks and labels, then the one-throw counter and
 * a fade overlay. A hit stores the brick's 1-based number in the static hitIndex and replaces this
 * screen with a GameScreen; advance goes to MenuScreen.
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
import framework.Input;
import framework.Game;
import graphics.Camera;
import graphics.SpriteBatch;

public class GameScreen2 extends Screen {
    Input.TouchEvent currentTouch;
    float downY;
    Rect launchArea;
    Tween fadeTimer;
    float stackHeight;
    int blockType;
    Brick lastBlock;
    float topY;
    int count;
    /**
     * row and count also serve as loop counters in both update and drawBlocks, so neither loop may
     * call into the other.
     */
    int row;
    int rowCount;
    int score;
    int oneThrowCount;
    List<Input.TouchEvent> touches;
    GL10 gl;
    /**
     * Bricks are kept in entry order, so list index i matches score entry i and number i + 1;
     * drawBlocks relies on this.
     */
    public final List<Brick> bricks;
    float dragY;
    /**
     * Static, so the tapped brick's number stays readable after this screen is replaced; it stays
     * 0 until checkCollision records a hit.
     */
    public static int hitIndex = 0;
    Rect viewport;
    Vector2 targetPoint;
    Vector2 startPoint;
    Vector2 endPoint;
    float columnX;
    Camera camera;
    SpriteBatch batch;
    float cameraY = 0;

    public GameScreen2(Game game) {
        super(game);
        // A 12 by 8 world-unit view. Every clamp below keeps its centre y between 4 and topY - 4,
        // so the view never goes below y 0 or above topY.
        camera = new Camera(graphics, 12, 8);
        batch = new SpriteBatch(graphics, 4000);
        launchArea = new Rect(2, 8, 4, 1);
        targetPoint = new Vector2();
        startPoint = new Vector2();
        endPoint = new Vector2();
        viewport = new Rect(0, 0, 1, 1);
        fadeTimer = new Tween(0.0f, 0.0f);
        // Started at once, so render's overlay, which is drawn while fadeTimer.active is non-zero,
        // can show from the first frame.
        fadeTimer.start(0.3f, 0);
        bricks = new ArrayList<>();

        //building the wall
        hitIndex = 0;
        cameraY = 0;
        oneThrowCount = 0;
        // -1 means no -1 score entry has been found yet.
        float blockLimitHeight = -1;
        stackHeight = 1.8f;
        columnX = 1.8f;
        rowCount = 100;
        score = 0;

        // This first pass only measures. stackHeight ends at 1.8 plus 2 per full row of five (41.8
        // for 100 entries). oneThrowCount counts entries equal to 1, levels cleared with one throw.
        // blockLimitHeight records 2 per row above the first -1 entry.
        int i = 0;
        while(i < rowCount) {
            if(GameData.worldId == 1) {
                if (GameData.highScoresWorld1[i] == -1 && blockLimitHeight == -1)
                    blockLimitHeight = stackHeight - 1.8f;

                if (GameData.highScoresWorld1[i] == 1)
                    oneThrowCount++;
            } else {
                if (GameData.highScoresWorld2[i] == -1 && blockLimitHeight == -1)
                    blockLimitHeight = stackHeight - 1.8f;

                if (GameData.highScoresWorld2[i] == 1)
                    oneThrowCount++;
            }

            if ((i + 1) % 5 == 0 && i != 0)
                stackHeight += 2;
            i++;
        }

        if(stackHeight < 8)
            stackHeight = 8;

        topY = stackHeight + 1.8f;
        // Starting at 3 makes the first -1 entry type 4 and the -1 entries right after it type 0,
        // so only the first of a run of unplayed entries stays tappable. Scores up to 3 map to 3,
        // 4 to 7 to 2, 8 to 999 to 1, and 1000 or more to 5.
        blockType = 3;

        for(i = 0; i < rowCount; i++) {
            if (GameData.worldId == 1) {
                if(GameData.highScoresWorld1[i] != -1) {
                    if(GameData.highScoresWorld1[i] <= 3)
                        blockType = 3;
                    else if(GameData.highScoresWorld1[i] <= 7)
                        blockType = 2;
                    else if(GameData.highScoresWorld1[i] < 1000)
                        blockType = 1;
                    else
                        blockType = 5;
                } else {
                    if(blockType == 0 || blockType == 4)
                        blockType = 0;
                    else
                        blockType = 4;
                }
            } else {
                if(GameData.highScoresWorld2[i] != -1) {
                    if(GameData.highScoresWorld2[i] <= 3)
                        blockType = 3;
                    else if(GameData.highScoresWorld2[i] <= 7)
                        blockType = 2;
                    else if(GameData.highScoresWorld2[i] < 1000)
                        blockType = 1;
                    else
                        blockType = 5;
                } else {
                    if(blockType == 0 || blockType == 4)
                        blockType = 0;
                    else
                        blockType = 4;
                }
            }
            // Starts from the top stackHeight (41.8 for 100 entries) and fills rows of five at x
            // 1.8, 3.8, 5.8, 7.8 and 9.8, stepping down 2 per row, so entry 1 is top-left and
            // entry 100 ends at y 3.8.
            lastBlock = new Brick(columnX, stackHeight, blockType, i + 1);
            bricks.add(lastBlock);

            if ((i + 1) % 5 == 0 && i != 0) {
                stackHeight -= 2;
                columnX = 1.8f;
            } else
                columnX += 2;
        }

        if(score >= 260)
            blockLimitHeight = -1;

        // By default the view centres 4 below topY, showing the top row. If the first -1 entry is
        // at index 15 or later, blockLimitHeight is 6 or more (it grows in steps of 2), and the
        // centre moves to topY - blockLimitHeight, 1.8 above that entry's row. Index 30 gives 12
        // and a centre of 31.6 over the row at 29.8.
        camera.position.y = topY - 4;
        if (blockLimitHeight != -1 && blockLimitHeight >= 5.2f) {
            camera.position.y = topY - blockLimitHeight;

            if (camera.position.y > (topY - 4))
                camera.position.y = topY - 4;

            if (camera.position.y < 4)
                camera.position.y = 4;
        }
    }

    @Override
    public void update(float dt) {
        // Caps a long frame so fadeTimer and GameData.fadeOut advance by at most 0.1 per frame.
        if(dt > 0.1f)
            dt = 0.1f;

        fadeTimer.update(dt);
        GameData.fadeOut(dt);

        // Reads this frame's touches, then clears the source so they are not handled again next
        // frame.
        touches = game.getInput().pollTouchEvents();
        game.getInput().dropPending();
        count = touches.size();

        for (row = 0; row < count; row++) {
            currentTouch = touches.get(row);

            if (currentTouch.type == 1) {
                // The tap is converted to world units in targetPoint, which checkCollision tests
                // against each brick's bounds.
                targetPoint.set(currentTouch.x, currentTouch.y);
                camera.unproject(targetPoint);

                // A type 1 event is hit-tested only if its y lies within cellHeight of the
                // last type 0 y. The loop then stops, because checkCollision may have
                // replaced this screen.
                int offsetRange = GameData.cellHeight;
                if (downY < (currentTouch.y - offsetRange) || downY > (currentTouch.y + offsetRange))
                    ;
                else {
                    checkCollision();
                    break;
                }
            }

            if (currentTouch.type == 0) {
                // A type 0 event sets the reference y and world point that later type 1 and type 2
                // events compare against.
                downY = currentTouch.y;
                startPoint.set(currentTouch.x, downY);
                camera.unproject(startPoint);
            }

            if (currentTouch.type == 2) {
                dragY = currentTouch.y;
                endPoint.set(currentTouch.x, dragY);
                camera.unproject(endPoint);

                // Both branches add downY - dragY to the camera y, measured from the last
                // type 0 y rather than the previous type 2; going from 10 to 7 raises y by 3.
                if (dragY - downY < 0)
                    camera.position.y = camera.position.y + (startPoint.y - endPoint.y);
                else if (dragY - downY > 0)
                    camera.position.y = camera.position.y - (endPoint.y - startPoint.y);

                // Same clamp as in the constructor; with 100 entries the centre stays between 4
                // and 39.6.
                if (camera.position.y > (topY - 4))
                    camera.position.y = topY - 4;

                if (camera.position.y < 4)
                    camera.position.y = 4;
            }
        }
    }

    @Override
    public void render(float dt) {
        gl = graphics.getGL();
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

        // Applies the position that update changed before anything is drawn.
        camera.update();
        // cameraY is the bottom edge of the 8-high view. Items drawn at cameraY + 4 are centred on
        // the camera, and those at cameraY + 7.7 sit near its top.
        cameraY = camera.position.y - 4;

        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
        GLES10.glEnable(GLES10.GL_BLEND);
        // Alpha blending is needed for the drawAlpha overlays and the text alpha; it is switched
        // off again after batch.end.
        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

        batch.begin(StoneThrowAssets.sheetMain);
        batch.draw(6.0f, cameraY + 4.0f, 12.0f, 8.0f, StoneThrowAssets.bigStoneRight);
        batch.drawAlpha(6.0f, cameraY + 4.0f, 12.5f, 8.5f, StoneThrowAssets.scoreDigitZero, 0.8f);

        drawBlocks();

        // A strip across the top edge, drawn after the bricks so it covers any brick that reaches
        // it.
        batch.draw(6.0f, cameraY + 7.7f, 12.5f, 0.6f, StoneThrowAssets.scoreDigitZero);
        // The counter text shifts left 0.165 per digit and the icon sits 0.35 further left;
        // oneThrowCount 12 puts the text at 5.72 and the icon at 5.37.
        batch.draw(6.05f - ("" + oneThrowCount).length() * 0.165f - 0.35f, cameraY + 7.7f, 0.32f, 0.36f, StoneThrowAssets.toggleOn);
        StoneThrowAssets.smallFont.drawText(batch, "" + oneThrowCount, 6.05f - ("" + oneThrowCount).length() * 0.165f, cameraY + 7.71f, 0.264f, 0.4f);

        // The overlay's alpha follows fadeTimer.progress.
        if(fadeTimer.active != 0)
            batch.drawAlpha(6.0f, cameraY + 4.0f, 14.0f, 9.0f, StoneThrowAssets.scoreDigitZero, fadeTimer.progress);

        batch.end();
        GLES10.glDisable(GLES10.GL_BLEND);
    }

    private void checkCollision() {
        // Scans in entry order and takes the first brick whose type is not 0 and whose bounds
        // contain targetPoint, so type 0 entries cannot be opened.
        int brickCount = bricks.size();
        int i = 0;
        while(i < brickCount) {
            Brick oBrick = bricks.get(i);
            if (oBrick.type != 0 && Collision.overlaps(oBrick.bounds, targetPoint)) {
                // Stores the brick's number (i + 1), not its list index. The return stops the scan
                // so setScreen is not called a second time.
                hitIndex = i + 1;
                GameData.currentLevelType = 0;
                game.setScreen(new GameScreen(game, 0, 1, false));
                return;
            }
            i++;
        }
    }

    private void drawBlocks() {
        // The culling rectangle starts 2 left of and below the view's lower-left corner and is 16
        // by 24. It covers the 12 by 8 view with a margin of 2 left, right and below and 14 above;
        // at camera y 31.6 it accepts centres from 25.6 to 49.6.
        viewport.position.x = camera.position.x - (camera.width / 2f) - 2f;
        viewport.position.y = camera.position.y - (camera.height / 2f) - 2f;
        viewport.width = 16.0f;
        viewport.height = 24.0f;

        count = bricks.size();
        for (row = 0; row < count; row++) {
            lastBlock = bricks.get(row);
            // Only the brick's centre is tested, not its bounds.
            if (Collision.overlaps(viewport, lastBlock.position)) {
                // Types 0 to 3 each get their own sprite; types 4 and 5 share the default one.
                switch (lastBlock.type) {
                    case 0:
                        batch.draw(lastBlock.position.x, lastBlock.position.y, Brick.width, Brick.height, StoneThrowAssets.rotateIconD);
                        break;
                    case 1:
                        batch.draw(lastBlock.position.x, lastBlock.position.y, Brick.width, Brick.height, StoneThrowAssets.rotateIconA);
                        break;
                    case 2:
                        batch.draw(lastBlock.position.x, lastBlock.position.y, Brick.width, Brick.height, StoneThrowAssets.rotateIconB);
                        break;
                    case 3:
                        batch.draw(lastBlock.position.x, lastBlock.position.y, Brick.width, Brick.height, StoneThrowAssets.rotateIconC);
                        break;
                    default:
                        batch.draw(lastBlock.position.x, lastBlock.position.y, Brick.width, Brick.height, StoneThrowAssets.rotateIconE);
                        break;
                }
            }
        }

        // Labels are drawn in a second pass, after every brick sprite, so no later brick covers an
        // earlier brick's text; type 0 bricks get no labels.
        for (row = 0; row < count; row++) {
            lastBlock = bricks.get(row);
            if (Collision.overlaps(viewport, lastBlock.position) && lastBlock.type != 0) {
                // Three-digit numbers shift 0.31 left and two-digit numbers 0.15 left, to allow
                // for their wider text.
                if (lastBlock.number > 99)
                    StoneThrowAssets.smallFont.drawTextAlpha(batch, Integer.toString(lastBlock.number), lastBlock.position.x - 0.31f, lastBlock.position.y + 0.12f, 0.3f, 0.42f, 0.7f);
                else if (lastBlock.number > 9)
                    StoneThrowAssets.smallFont.drawTextAlpha(batch, Integer.toString(lastBlock.number), lastBlock.position.x - 0.15f, lastBlock.position.y + 0.12f, 0.3f, 0.42f, 0.7f);
                else
                    StoneThrowAssets.smallFont.drawTextAlpha(batch, Integer.toString(lastBlock.number), lastBlock.position.x, lastBlock.position.y + 0.12f, 0.3f, 0.42f, 0.7f);

                // For types 1 to 3 with a score other than 1, a badge sits on the top-right
                // corner: scores up to 9 get closeIcon plus the digit, and larger scores get
                // helpIcon alone. A score of 1 instead gets a rotated toggleOn on the top-left
                // corner, matching the entries counted in oneThrowCount.
                if(GameData.worldId == 1) {
                    if (lastBlock.type >= 1 && lastBlock.type <= 3 && GameData.highScoresWorld1[row] != 1) {
                        if (GameData.highScoresWorld1[row] <= 9)
                            batch.draw(lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.4f, 0.32f, StoneThrowAssets.closeIcon);
                        else
                            batch.draw(lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.4f, 0.32f, StoneThrowAssets.helpIcon);

                        if (GameData.highScoresWorld1[row] <= 9)
                            StoneThrowAssets.smallFont.drawTextAlpha(batch, Integer.toString(GameData.highScoresWorld1[row]), lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.24f, 0.19f, 0.9f);
                    }

                    if (GameData.highScoresWorld1[row] == 1)
                        batch.drawRotated(lastBlock.position.x - (Brick.width / 2f) + 0.01f, lastBlock.position.y + (Brick.height / 2f) + 0.02f, 0.4f, 0.32f, 45f, StoneThrowAssets.toggleOn);
                } else {
                    // Same badge rules, reading world 2's scores.
                    if (lastBlock.type >= 1 && lastBlock.type <= 3 && GameData.highScoresWorld2[row] != 1) {
                        if (GameData.highScoresWorld2[row] <= 9)
                            batch.draw(lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.4f, 0.32f, StoneThrowAssets.closeIcon);
                        else
                            batch.draw(lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.4f, 0.32f, StoneThrowAssets.helpIcon);

                        if (GameData.highScoresWorld2[row] <= 9) {
                            StoneThrowAssets.smallFont.drawTextAlpha(batch, Integer.toString(GameData.highScoresWorld2[row]), lastBlock.position.x + (Brick.width / 2f), lastBlock.position.y + (Brick.height / 2f), 0.24f, 0.19f, 0.9f);
                        }
                    }

                    if (GameData.highScoresWorld2[row] == 1)
                        batch.drawRotated(lastBlock.position.x - (Brick.width / 2f) + 0.01f, lastBlock.position.y + (Brick.height / 2f) + 0.02f, 0.4f, 0.32f, 45f, StoneThrowAssets.toggleOn);
                }
            }
        }
    }

    @Override
    public void advance() {
        // Leaving this screen always goes to the menu.
        game.setScreen(new MenuScreen(game));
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
}
