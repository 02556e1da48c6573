/*
 * Draws one frame of the stone-throw game from the ThrowLevel passed in. update() refreshes this
 * renderer's camera, recomputes the level-select scroll offset and then calls render(). render()
 * turns on alpha blending and opens the batch on the main sprite sheet. It draws the home or
 * level-select backdrop, then the effects, slider, rope, stone, hook and arm, and, while a level
 * index is set, the meter, blocks and blasts. It then closes the batch and turns blending off. The
 * only write into the level state is activeBlock, which is set to each block in turn as it is
 * drawn.
 */
package com.bravevan.stonethrownew;

import android.opengl.GLES10;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import framework.GlSource;
import graphics.Camera;
import graphics.SpriteBatch;
import graphics.Texture;

public class Renderer {
    Random random;
    GlSource surface;
    Camera camera;
    /**
     * Horizontal offset for the level-select banner. It is 0 until the first update(), so a bare
     * render() call before that draws the banner at x = 6.
     */
    float scrollX;
    GL10 gl;
    SpriteBatch batch;
    ThrowLevel state;
    Texture texture;
    /**
     * Loop counters are fields that every loop in render() reuses. innerIndex runs inside the
     * block loop, which is driven by index, so the two must stay separate.
     */
    int index;
    int innerIndex;

    public Renderer(GlSource surface, SpriteBatch batch, ThrowLevel gameState) {
        this.surface = surface;
        state = gameState;
        // The view is 12 by 8 world units, which matches the 12-unit backdrop widths and the y = 8
        // top edge used for the slider line.
        camera = new Camera(surface, 12f, 8f);
        this.batch = batch;
        random = new Random();
        camera.zoom = 1f;
        scrollX = 0f;
    }

    /**
     * Called once per frame. scrollX is updated before render() so the level-select banner uses
     * the camera's current x.
     */
    public void update() {
        camera.update();
        // The camera view is 12 units wide, so this holds the camera's x minus half of it. For
        // example, a camera at x = 18 gives scrollX = 12, and the level-select banner at 6 +
        // scrollX is then centred at 18.
        scrollX = camera.position.x - 6f;
        render();
    }

    //render Batch screens
    public void render() {
        gl = surface.getGL();
        // Standard source-alpha blending lets the drawAlpha calls show partly transparent sprites.
        // It is switched off again at the end so later GL drawing is unaffected.
        GLES10.glEnable(GL10.GL_BLEND);
        GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Every draw up to the blasts samples this sheet.
        batch.begin(StoneThrowAssets.sheetMain);
        // A frame index of 0 selects the home layout. Any other value selects the level-select
        // banner, shifted by scrollX.
        if (GameScreen.activeScreen.frameIndex == 0) {
            //Home
            batch.draw(6f, 4.6f, 12.2f, 6.8f, StoneThrowAssets.bigStoneRight);
            // The null check must come before direction is read. A direction of -1 hides the trophy.
            if (state.flag != null) {
                if (state.flag.direction != -1) {
                    batch.drawRotated(state.flag.position.x, state.flag.position.y + 0.25f, 1.2f, 1.4f, state.flag.angle, StoneThrowAssets.trophyIcon);
                }
            }
            // The home strip sits at fixed world coordinates along the bottom and does not follow
            // scrollX.
            batch.draw(6f, 0.6f, 12.5f, 1.4f, StoneThrowAssets.longBanner);
        } else {
            //LevelSelect
            batch.draw(6f + scrollX, 4.6f, 12f, 6.8f, StoneThrowAssets.longBanner);
        }
        //draw dust
        if (state.dustFx.active != 0) {
            // With no particles the effect is drawn as one bar at its origin, sized by its own
            // width and height and turned 90 degrees. Otherwise each particle is drawn as a small
            // 0.28 by 0.26 bar turned 45 degrees.
            if (state.dustFx.count != 0) {
                for (index = 0; index < state.dustFx.count; index++) {
                    batch.drawRotated(state.dustFx.particles[index].x, state.dustFx.particles[index].y, 0.28f, 0.26f, 45f, StoneThrowAssets.goldBarIcon);
                }
            } else {
                batch.drawRotated(state.dustFx.origin.x, state.dustFx.origin.y, state.dustFx.width, state.dustFx.height, 90f, StoneThrowAssets.goldBarIcon);
            }
        }
        //draw sparks
        if (state.sparkFx.active != 0) {
            // Same two cases as the dust effect, except that the particles here are drawn
            // unrotated.
            if (state.sparkFx.count != 0) {
                for (index = 0; index < state.sparkFx.count; index++) {
                    batch.draw(state.sparkFx.particles[index].x, state.sparkFx.particles[index].y, 0.28f, 0.26f, StoneThrowAssets.goldBarIcon);
                }
            } else {
                batch.drawRotated(state.sparkFx.origin.x, state.sparkFx.origin.y, state.sparkFx.width, state.sparkFx.height, 90f, StoneThrowAssets.goldBarIcon);
            }
        }
        //burst
        if (state.burstFx.active != 0) {
            // Unlike dust and sparks, a zero count draws nothing. Each point's size comes from the
            // slider: for example, a size of 1 and a targetSize of 0.8 give a 0.5 by 0.4 sprite,
            // flipped 180 degrees.
            for (index = 0; index < state.burstFx.count; index++) {
                batch.drawRotated(state.burstFx.points[index].x, state.burstFx.points[index].y, state.slider.size / 2f, state.slider.targetSize / 2f, 180f, StoneThrowAssets.pillButtonA);
            }
        }
        //hitFx
        if (state.hitFx.active != 0) {
            for (index = 0; index < state.hitFx.count; index++) {
                batch.drawRotated(state.hitFx.points[index].x, state.hitFx.points[index].y, 0.28f, 0.26f, 45f, StoneThrowAssets.goldBarIcon);
            }
        }
        //slider
        if (state.slider.stage != 0) {
            // The slider is drawn only in mode 1, and the rope below only in mode 0, so a frame
            // never shows both.
            if (GameData.mode == 1) {
                //line
                batch.draw(state.slider.position.x, 8f - (8f - FallingStone.restY) / 2f, 0.05f, 8f - FallingStone.restY, StoneThrowAssets.scoreDigitZero);
                // A moving value of -1 draws the stone flat. Any other value rotates it by the arm
                // offset, subject to the mode and destroysStone checks below.
                if (state.arm.moving == -1f) {
                    batch.draw(state.slider.position.x, state.slider.position.y, state.slider.size, state.slider.size, StoneThrowAssets.stoneTile);
                } else {
                    // The stone shows when the slider mode is 0 or destroysStone is 0. The next
                    // check draws the arm piece only for mode 0 with destroysStone set, so that
                    // case shows both, while a nonzero mode with destroysStone set shows neither.
                    if (state.slider.mode == 0 || state.levelState.destroysStone == 0) {
                        batch.drawRotated(state.slider.position.x, state.slider.position.y, state.slider.size, state.slider.size, state.arm.offset, StoneThrowAssets.stoneTile);
                    }
                    if (state.slider.mode == 0 && state.levelState.destroysStone != 0) {
                        //shooterArm
                        if (state.arm.moving == 0f) {
                            // Direction 0 places the piece to the right of the arm at x + 2 - 1.05
                            // = x + 0.95. Any other direction mirrors it to x - 0.95. Both sit
                            // 0.27 above the arm.
                            if (state.arm.direction == 0) {
                                batch.drawRotated(state.arm.position.x + 2f - 1.05f, state.arm.position.y + 0.5f - 0.23f, 0.4f, 0.43f, state.arm.offset, StoneThrowAssets.pillButtonA);
                            } else {
                                batch.drawRotated(state.arm.position.x - 2f + 1.05f, state.arm.position.y + 0.5f - 0.23f, 0.4f, 0.43f, state.arm.offset, StoneThrowAssets.pillButtonA);
                            }
                        }
                    }
                }
                //EndAnim
                if (state.hintState == 1) {
                    // This is an exact float equality with restY, so the sprite shows only once
                    // the slider has reached that height exactly.
                    if (state.slider.position.y == FallingStone.restY) {
                        if (state.canShoot == 1 && GameData.mode == 1) {
                            // The spinner is square, with each side equal to the level's solution
                            // value.
                            batch.draw(state.slider.position.x, state.slider.position.y, state.levelState.solution, state.levelState.solution, StoneThrowAssets.spinnerA);
                        }
                    }
                }
            }
        }
        //Draw Rope
        if (GameData.mode == 0) {
            // Base points are drawn only while the rope state is nonzero. Every second point is
            // drawn to make a dotted line, so a baseCount of 7 draws indices 0, 2, 4 and 6.
            if (state.rope.state != 0) {
                for (index = 0; index < state.rope.baseCount; index++) {
                    if (index % 2 == 0) {
                        // Any nonzero stone offset fades the base points to alpha 0.2.
                        if (state.stone.offset.x == 0 && state.stone.offset.y == 0) {
                            batch.draw(state.rope.basePoints[index].x, state.rope.basePoints[index].y, 0.1f, 0.1f, StoneThrowAssets.scoreDigitZero);
                        } else {
                            batch.drawAlpha(state.rope.basePoints[index].x, state.rope.basePoints[index].y, 0.1f, 0.1f, StoneThrowAssets.scoreDigitZero, 0.2f);
                        }
                    }
                }
            }
            // Rope points are drawn whatever the rope state. A hintState of 0 draws near-invisible
            // dots at alpha 0.07, and any other value draws smallDot sprites at full opacity.
            for (index = 0; index < state.rope.pointCount; index++) {
                if (index % 2 == 0) {
                    if (state.hintState == 0) {
                        batch.drawAlpha(state.rope.points[index].x, state.rope.points[index].y, 0.1f, 0.1f, StoneThrowAssets.scoreDigitZero, 0.07f);
                    } else {
                        batch.draw(state.rope.points[index].x, state.rope.points[index].y, 0.1f, 0.1f, StoneThrowAssets.smallDot);
                    }
                }
            }
        }
        //draw stone
        if (state.stone.offset.x == 0 && state.stone.offset.y == 0) {
            // With a zero offset the stone orbits the anchor at anchor.radius. The angle is phase
            // plus dragPoint.x * 20 degrees, and the ring is turned by the same amount so both
            // move together. For example, with phase 0 and dragPoint.x = 4.5 the angle is 90
            // degrees, which puts the stone directly above the anchor.
            if (state.anchor.frame == 0) {
                if (state.arm.moving != -1f) {
                    batch.drawRotated(state.anchor.position.x, state.anchor.position.y, 0.9375f, 1.2572f, state.dragPoint.x * 20f, StoneThrowAssets.ringDecorAlt);
                }
                batch.draw(state.anchor.position.x + ((float) Math.cos(state.anchor.phase + Math.toRadians(state.dragPoint.x * 20f))) * state.anchor.radius, state.anchor.position.y + ((float) Math.sin(state.anchor.phase + Math.toRadians(state.dragPoint.x * 20f))) * state.anchor.radius, 0.5f, 0.5f, StoneThrowAssets.goldBarIcon);
            } else {
                // A nonzero anchor frame mirrors the ring through a negative width and subtracts
                // the drag angle, so the stone swings the other way.
                if (state.arm.moving != -1f) {
                    batch.drawRotated(state.anchor.position.x, state.anchor.position.y, -0.9375f, 1.2572f, -state.dragPoint.x * 20f, StoneThrowAssets.ringDecorAlt);
                }
                batch.draw(state.anchor.position.x + ((float) Math.cos(state.anchor.phase - Math.toRadians(state.dragPoint.x * 20f))) * state.anchor.radius, state.anchor.position.y + ((float) Math.sin(state.anchor.phase - Math.toRadians(state.dragPoint.x * 20f))) * state.anchor.radius, 0.5f, 0.5f, StoneThrowAssets.goldBarIcon);
            }
        } else {
            // Once the stone has an offset, it is drawn at its own position, and the ring is
            // turned by anchor.rotation instead of the drag angle.
            if (state.arm.moving != -1f) {
                if (state.anchor.frame == 0) {
                    batch.drawRotated(state.anchor.position.x, state.anchor.position.y, 0.9375f, 1.2572f, state.anchor.rotation, StoneThrowAssets.ringDecorAlt);
                } else {
                    batch.drawRotated(state.anchor.position.x, state.anchor.position.y, -0.9375f, 1.2572f, -state.anchor.rotation, StoneThrowAssets.ringDecorAlt);
                }
            }
            batch.draw(state.stone.position.x, state.stone.position.y, 0.5f, 0.5f, StoneThrowAssets.goldBarIcon);
        }
        // Only an active value of exactly 1 shows the hook.
        if (state.hook.active == 1) {
            batch.draw(state.hook.position.x, state.hook.position.y, 0.5f, 0.5f, StoneThrowAssets.goldBarIcon);
        }
        //shooterArm
        if (state.arm.moving != -1f && GameData.mode == 1) {
            // The arm sprite is square, with each side equal to arm.height. The post below is
            // centred at half the arm's y plus 0.6: for example, an arm at y = 2 gives a 0.8-high
            // post centred at 1.6, spanning 1.2 to 2.0.
            batch.drawRotated(state.arm.position.x, state.arm.position.y, state.arm.height, state.arm.height, state.arm.offset, StoneThrowAssets.statBackground);
            batch.draw(state.arm.position.x, state.arm.position.y / 2f + 0.6f, 0.2f, 0.8f, StoneThrowAssets.scoreDigitZero);
        }
        //Meter
        // A level index of -1 skips the meter, blocks and blasts.
        if (state.levelIndex != -1) {
            //track
            batch.drawAlpha(9.6f, 0.6f, 4f, 0.1f, StoneThrowAssets.bigStoneRight, 0.5f);
            // The track is fixed at x = 9.6, while the centre marker below follows state.camera,
            // which is the level's camera and not this renderer's own camera.
            batch.drawAlpha(9.6f, 0.635f, 4f, 0.03f, StoneThrowAssets.longBanner, 0.7f);
            //center
            batch.draw(state.camera.position.x + 6.6f, state.camera.position.y, 0.3f, 0.3f, StoneThrowAssets.bigStoneRight);
            // Two thin ticks sit 0.06 to either side of the marker's centre.
            batch.draw(state.camera.position.x + 6.6f - 0.060000002f, state.camera.position.y, 0.03f, 0.2f, StoneThrowAssets.scoreDigitZero);
            batch.draw(state.camera.position.x + 6.6f + 0.060000002f, state.camera.position.y, 0.03f, 0.2f, StoneThrowAssets.scoreDigitZero);
            //draw blocks
            for (index = 0; index < state.blocks.size(); index++) {
                // This writes into the shared level state, so activeBlock holds the last block
                // drawn once the loop ends.
                state.activeBlock = state.blocks.get(index);
                // Shards are drawn before their block, so the block covers them.
                if (state.activeBlock.shards.active == 1) {
                    for (innerIndex = 0; innerIndex < state.activeBlock.shards.count; innerIndex++) {
                        batch.drawRotated(state.activeBlock.shards.points[innerIndex].x, state.activeBlock.shards.points[innerIndex].y, 0.15f, 0.15f, 45f, StoneThrowAssets.closeButton);
                    }
                }
                // Codes 0 and 14 are drawn only while resting is exactly 1. Every other code
                // passes this gate whatever its resting value.
                if (state.activeBlock.resting == 1f || (state.activeBlock.code != 0 && state.activeBlock.code != 14)) {
                    // Codes outside 0, 4, 5, 7 and 10 to 14 take this branch. Only 1, 2, 3, 6, 8
                    // and 9 draw anything in it.
                    if (state.activeBlock.code != 0 && state.activeBlock.code != 14 && state.activeBlock.code != 4 && state.activeBlock.code != 5 && state.activeBlock.code != 7 && state.activeBlock.code != 10 && state.activeBlock.code != 11 && state.activeBlock.code != 12 && state.activeBlock.code != 13) {
                        if (state.activeBlock.code == 1) {
                            // Code 1 at rest 0 draws two caps 0.35 above and below the centre. At
                            // rest 1 it adds a 0.6-high bar between them. Any other resting value
                            // draws nothing.
                            if (state.activeBlock.resting == 0f) {
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.1f, 0.12f, StoneThrowAssets.goldBarIcon);
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.1f, 0.12f, StoneThrowAssets.goldBarIcon);


                            } else if (state.activeBlock.resting == 1f) {
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.1f, 0.12f, StoneThrowAssets.goldBarIcon);
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.1f, 0.12f, StoneThrowAssets.goldBarIcon);
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y, 0.05f, 0.6f, StoneThrowAssets.scoreDigitZero);
                            }
                        } else if (state.activeBlock.code == 2) {
                            // Codes 2 and 3 tilt their pair of boards by plus or minus 60 degrees,
                            // codes 8 and 9 by plus or minus 120. Code 6 stands the boards
                            // upright, 0.17 to the left and right of the centre.
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.8f, 0.12f, 60f, StoneThrowAssets.signBoard, 0.5f);
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.8f, 0.12f, 60f, StoneThrowAssets.signBoard, 0.5f);
                        } else if (state.activeBlock.code == 3) {
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.8f, 0.12f, -60f, StoneThrowAssets.signBoard, 0.5f);
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.8f, 0.12f, -60f, StoneThrowAssets.signBoard, 0.5f);
                        } else if (state.activeBlock.code == 8) {
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.8f, 0.12f, 120f, StoneThrowAssets.signBoard, 0.5f);
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.8f, 0.12f, 120f, StoneThrowAssets.signBoard, 0.5f);
                        } else if (state.activeBlock.code == 9) {
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.05f, 0.8f, 0.12f, -120f, StoneThrowAssets.signBoard, 0.5f);
                            batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.05f, 0.8f, 0.12f, -120f, StoneThrowAssets.signBoard, 0.5f);
                        } else if (state.activeBlock.code == 6) {
                            batch.drawRotatedAlpha(state.activeBlock.position.x - 0.1f - 0.07f, state.activeBlock.position.y, 0.8f, 0.12f, 90f, StoneThrowAssets.signBoard, 0.5f);
                            batch.drawRotatedAlpha(state.activeBlock.position.x + 0.1f + 0.07f, state.activeBlock.position.y, 0.8f, 0.12f, 90f, StoneThrowAssets.signBoard, 0.5f);
                        }
                    } else {

                        // Only codes 0 and 14 fall through to the brick strip. Of the codes
                        // handled here, code 5 draws only at rest 1.
                        if (state.activeBlock.code != 0 && state.activeBlock.code != 14) {
                            if (state.activeBlock.code == 4) {
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y, 0.2f, state.activeBlock.height, StoneThrowAssets.menuIconA);
                            } else if (state.activeBlock.code == 7) {
                                batch.draw(state.activeBlock.position.x, state.activeBlock.position.y, state.activeBlock.width, state.activeBlock.height, StoneThrowAssets.crownIcon);
                            } else if (state.activeBlock.code == 5) {
                                if (state.activeBlock.resting == 1.0f) {
                                    batch.draw(state.activeBlock.position.x, state.activeBlock.position.y, state.activeBlock.width * 1.1f, state.activeBlock.height * 1.1f, StoneThrowAssets.ringDecor);
                                }
                            }
                        } else {
                            // The strip is 0.8 / 3, about 0.267, wide and 0.6 high.
                            batch.draw(state.activeBlock.position.x, state.activeBlock.position.y, 0.8f / 3f, 0.6f, StoneThrowAssets.brickStrip);

                            if (state.activeBlock.code == 14) {
                                // Code 14 adds a marker 0.5 above the centre and a 180-degree
                                // flipped one 0.5 below.
                                batch.drawAlpha(state.activeBlock.position.x, state.activeBlock.position.y + 0.3f + 0.2f, 0.14f, 0.14f, StoneThrowAssets.pillButtonA, 0.6f);
                                batch.drawRotatedAlpha(state.activeBlock.position.x, state.activeBlock.position.y - 0.3f - 0.2f, 0.14f, 0.14f, 180f, StoneThrowAssets.pillButtonA, 0.6f);
                            }
                        }
                        // This chain runs for every code in this branch, but only 10 to 13 match.
                        // Opacity scales with fadeTimer: code 10 with fadeTimer 0.5 draws at 0.7 *
                        // 0.5 = 0.35.
                        if (state.activeBlock.code == 10) {
                            batch.drawAlpha(state.activeBlock.position.x, state.activeBlock.position.y, state.activeBlock.width, state.activeBlock.height, StoneThrowAssets.scoreDigitZero, 0.7f * state.activeBlock.fadeTimer);
                        } else if (state.activeBlock.code == 11) {
                            batch.drawAlpha(state.activeBlock.position.x, state.activeBlock.position.y, state.activeBlock.width, state.activeBlock.height, StoneThrowAssets.scoreDigitZero, 0.9f * state.activeBlock.fadeTimer);
                        } else if (state.activeBlock.code == 12) {
                            batch.drawAlpha(state.activeBlock.position.x, state.activeBlock.position.y, state.activeBlock.width, state.activeBlock.height, StoneThrowAssets.menuIconA, state.activeBlock.fadeTimer);
                        } else if (state.activeBlock.code == 13) {
                            if (state.activeBlock.resting == 1.0f) {
                                batch.drawAlpha(state.activeBlock.position.x, state.activeBlock.position.y, 0.5f, 0.5f, StoneThrowAssets.goldBarIcon, state.activeBlock.fadeTimer);
                            }
                        }

                    }
                }
            }
            // Entered when either blast has a launched value of exactly 1.
            if (state.firstBlast.launched == 1 || state.secondBlast.launched == 1) {
                // Blast frames come from a different sheet than the one passed to begin, so the
                // open batch is ended and a new one is begun on the blast sheet.
                batch.end();
                batch.begin(StoneThrowAssets.sheetBlast);
                if (state.firstBlast.launched != 0) {
                    // The frame is picked from the blast's own timer.
                    texture = StoneThrowAssets.blastAnimation.getFrame(state.firstBlast.timer, 1);
                    batch.drawAlpha(state.firstBlast.position.x, state.firstBlast.position.y, 7f, 6.4f, texture, 0.5f);
                }
                if (state.secondBlast.launched != 0) {
                    texture = StoneThrowAssets.explosionAnimation.getFrame(state.secondBlast.timer, 1);
                    // This size is two thirds of the first blast size: 7 * 2/3 = 4.667 and 6.4 *
                    // 2/3 = 4.267.
                    batch.drawAlpha(state.secondBlast.position.x, state.secondBlast.position.y, 4.66666666f, 4.266667f, texture, 0.5f);
                }
                batch.end();
                // The main sheet is reopened so that the final end() closes a begun batch.
                batch.begin(StoneThrowAssets.sheetMain);

                batch.drawAlpha(0f, -10f, 0.1f, 0.1f, StoneThrowAssets.scoreDigitZero, 0.1f);
            }
        }
        // One end() closes whichever batch is open at this point: either the first main-sheet
        // batch or the one reopened after the blasts.
        batch.end();
        GLES10.glDisable(GL10.GL_BLEND);
    }
}
