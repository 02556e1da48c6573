/*
 * Runs one level of a stone-throwing game: a falling slider drops onto the arm, and the arm kicks
 * the stone, and sometimes a second hook body, into a list of blocks that break, bounce, explode
 * or fly. update is the per-frame entry point. It advances every body and effect, turns touch
 * events into aiming (mode 0, where drag length sets a launch factor) or strength (mode 1, where a
 * drag sets the slider size), starts the drop, then loops over the blocks calling updateBody to
 * resolve hits. After each throw a round reset reloads or rerolls the blocks; when no target is
 * left in a stored level, advanceLevel hands off to updateRelease for the end sequence. When
 * playable is 1, handleTap turns taps into a level editor, and fields such as loopIndex,
 * activeBlock and touchRect are shared scratch that updateBody expects the loop in update to have
 * set.
 */
package com.bravevan.stonethrownew;

import engine.Camera;
import engine.ParticleGroup;
import math.Collision;
import math.Rect;
import math.Vector2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Active gameplay of stone throw */
public class ThrowLevel {

    /**
     * Static, so it is shared by every ThrowLevel. update checks it each frame, clears it to 0 and
     * then applies the hint, so one request shows the hint once.
     */
    public static int hintRequested;

    /**
     * Source of the random block positions picked by layoutBlocks and by the editor's add-block
     * taps in handleTap.
     */
    public final Random random;
    /**
     * Each block's code gives its kind: 0 and 14 are targets to break, 7 is launched by the body
     * that hits it, 5 explodes, 13 launches the hook, and every other code is an obstacle.
     */
    List<ThrownStone> blocks;
    /**
     * Scratch counters shared by several methods. blockIndex also carries results: layoutBlocks
     * and the code 14 tap search in update set it to -1 to mean an overlap or no match. pointIndex
     * doubles as the number of placement attempts in layoutBlocks.
     */
    int blockIndex, pointIndex, tries;
    /**
     * focusBlock gates the stone respawn in update, which waits while its launched is not 0. It
     * starts as the first block (or the spare block in the intro), and updateBody re-points it at
     * any code 7 block it handles. currentBlock and activeBlock are scratch; updateBody reads
     * activeBlock as the block under test, so the caller must set it first.
     */
    ThrownStone focusBlock, currentBlock, activeBlock;
    /**
     * Position of the last target broken by a direct hit in updateBody.
     */
    float touchX, touchY;
    /**
     * comboMultiplier is added to score on each direct target hit and then doubles, so three hits
     * worth 1, 2 and 4 give 7. It starts at 0 and only layoutBlocks sets it to 1. playable set to
     * 1 hands taps to the editor in handleTap and turns off the play-time taps. selectedIndex is
     * the editor's picked block, -1 for none.
     */
    int comboMultiplier, playable, selectedIndex;
    /**
     * hitCount of each code 14 block, indexed by its position in blocks, so the round reset can
     * reapply the raised or lowered heights after reloading the level.
     */
    int[] savedStates;
    /**
     * roundCount counts throws in this level and feeds the saved score, the ad requests and the
     * amount of end smoke. anyHit is recomputed at each round reset: 1 when at least one target
     * (code 0 or 14) is still intact.
     */
    int roundCount, anyHit;
    /**
     * 1 once a hint has been shown for this level. It changes the snap rules at launch and is
     * cleared again by advanceLevel.
     */
    int hintState;
    /**
     * Distances for the nearest code 14 search in update. bestDist starts at 100, far beyond any
     * distance inside the 1.5 search square, so the first overlapping block always wins.
     */
    double bestDist, lastDist;

    /**
     * Picked by updateRelease from roundCount: 1.5 for up to 3 throws, 1.0 for up to 7, otherwise
     * 0.5.
     */
    float speedScale;
    /**
     * pendingStop is set while a mode 1 drag at tutorial step 3 leaves the size far from
     * bounceFactor; the release turns it into tipState 1 and tutorial step 2. loopIndex is the
     * shared loop counter that updateBody reads to find its block.
     */
    int pendingStop, auxCounter, loopIndex;
    /**
     * The last three drag samples, oldest first. Once the array is full, each new sample shifts
     * the others down, and a release applies entry 0. After samples a, b, c, d the array holds b,
     * c, d and b is applied, which drops the last two frames of the drag.
     */
    float[] xHistory;
    float[] yHistory;
    /**
     * historyCount is how many history entries are filled, 0 to 3. dragging is 1 while a mode 1
     * strength drag is in progress. tipState tracks the tutorial tip at step 3 through the values
     * -2, -1, 0 and 1.
     */
    int historyCount, dragging, tipState;
    /**
     * 1 when a throw may start. Each throw sets it to 0, and the round reset in update sets it
     * back to 1.
     */
    int canShoot;

    /**
     * Three smoke groups that updateRelease spawns at staggered times during the end sequence.
     */
    public final ParticleGroup smokeA;
    public final ParticleGroup smokeB;
    public final ParticleGroup smokeC;
    /**
     * spawnedA to spawnedC make each smoke group spawn once. roundOver makes the start of the end
     * sequence run once. throwState is 0 during play; advanceLevel sets it to 1, which
     * updateRelease reads.
     */
    int spawnedA, spawnedB, spawnedC, roundOver, throwState;
    int phase;
    /**
     * Two explosion effects. updateBody uses the second only while the first is still launched, so
     * two explosions can overlap.
     */
    Base firstBlast, secondBlast;
    /**
     * The falling piece whose size is the throw strength in mode 1. Throws start only while
     * falling is 0, mode turns 1 once the drop has set off a launch, and position.y equal to
     * FallingStone.restY marks it at rest for the round reset.
     */
    FallingStone slider;
    float maxPull;
    /**
     * arm.moving must be 0 for a launch. The flag contact sets it to -1, and the round reset
     * clears it.
     */
    Slider arm;
    /**
     * stone is the thrown body. hook is a second body that a code 13 block sets active; it is
     * tested against blocks only while active is 1.
     */
    Body hook, stone;
    Cloud anchor;
    /**
     * Preview path. points and pointCount hold the hint path that markPoints cuts; basePoints and
     * baseCount hold the aiming path that markFallPoints cuts.
     */
    Trajectory rope;
    /**
     * ropeTarget is where the preview path starts, and setSide keeps it on the stone's start
     * position. dragPoint holds the mode 0 launch factor, with equal x and y; the kick multiplies
     * both by 10.5.
     */
    Vector2 ropeTarget, dragPoint;
    Emitter dustFx, sparkFx;
    Burst burstFx, hitFx;
    Flag flag;
    int roundTimer;
    /**
     * Capped at 1000 where single points are added for broken targets. In the timed mode it is
     * saved, submitted and reset every 180 seconds.
     */
    public int score;
    /**
     * 1 once anything has broken during the current throw; cleared when the stone respawns.
     */
    int hitFlag;
    /**
     * -1 means the current mode 1 drag has no earlier sample, so the first frame measures from
     * where the touch started.
     */
    float lastTouchX;
    /**
     * Scratch rectangle for hit tests: tap areas, preview points and layout spacing. Each use here
     * sets its position and size first, so the constructor values do not carry over.
     */
    Rect touchRect;
    /**
     * Set to 1 or 2 by updateRelease when the end sequence starts, depending on throwState.
     */
    public int endPhase;
    /**
     * introPhase steps from 0 to 4 through the intro and is 5 outside it. levelIndex is -1 in the
     * intro, 0 for the timed mode with random layouts, and above 0 for stored levels.
     */
    int introPhase, levelIndex, tick;
    /**
     * Per-level parameters loaded with the blocks: side, walkerSide, destroysStone and solution.
     */
    LevelParams levelState;
    /**
     * Gets clear when the end sequence starts (with sound on) and flush before each smoke spawn.
     */
    public final TrimmableCache listener;
    Camera camera;
    public final Tween timer;
    /**
     * Seconds since construction. It is reset to 0 when the end sequence starts, so the smoke
     * timings count from there.
     */
    float elapsed;

    /**
     * With introActive true the level runs the intro: levelIndex is -1, no level is loaded and the
     * two default blocks stay. Otherwise levelIndex comes from GameScreen2.hitIndex; 0 builds a
     * random layout, and any other value loads that stored level and its parameters.
     */
    public ThrowLevel(TrimmableCache listener, Boolean introActive) {
        random = new Random();
        blocks = new ArrayList();
        savedStates = new int[30];
        activeBlock = new ThrownStone(10.0F, 4.0F);
        blocks.add(activeBlock);
        activeBlock = new ThrownStone(10.0F, 6.0F);
        blocks.add(activeBlock);

        touchX = 0.0F;
        touchY = 0.0F;
        comboMultiplier = 0;
        playable = 0;
        selectedIndex = -1;
        canShoot = 1;
        hintState = 0;
        speedScale = 0.0F;
        pendingStop = 0;
        auxCounter = 0;

        for (loopIndex = 0; loopIndex < savedStates.length; ++loopIndex) {
            savedStates[loopIndex] = 0;
        }

        xHistory = new float[3];
        xHistory[0] = 0.0F;
        xHistory[1] = 0.0F;
        xHistory[2] = 0.0F;
        yHistory = new float[3];
        yHistory[0] = 0.0F;
        yHistory[1] = 0.0F;
        yHistory[2] = 0.0F;
        historyCount = 0;
        dragging = 0;
        tipState = 0;
        smokeA = new ParticleGroup(0.0F, 0.0F);
        smokeB = new ParticleGroup(0.0F, 0.0F);
        smokeC = new ParticleGroup(0.0F, 0.0F);
        spawnedA = 0;
        spawnedB = 0;
        spawnedC = 0;
        roundOver = 0;
        throwState = 0;
        firstBlast = new Base(0.0F, 0.0F);
        secondBlast = new Base(0.0F, 0.0F);
        // The slider starts at rest; the round reset and respawn tests compare its y against this
        // constant exactly.
        slider = new FallingStone(2.5F, FallingStone.restY);
        slider.setSize(0.7F);
        maxPull = 7.0F;
        // With size 0.7 this is 0.35 + 1.2 = 1.55. Each throw recomputes it with an extra size /
        // 5.2 term.
        slider.floorY = slider.size / 2.0F + 1.2F;
        arm = new Slider(1.5F, 2.0F);
        arm.width = 2.6F;
        hook = new Body(0.0F, 0.0F);
        // Both branches put the stone at (0.55, 2.3) here. Mode 1 derives it from the arm at (1.5,
        // 2.0) as 1.5 - 0.95 and 2.0 + 0.3, and setSide uses the same 0.95 offset on the right
        // side.
        if (GameData.mode == 0) {
            stone = new Body(0.55F, 2.3F);
        } else {
            stone = new Body(arm.position.x - 0.95F, arm.position.y + 0.3F);
        }

        anchor = new Cloud(1.1F, 1.8F);
        // From (1.1, 1.8) to (0.55, 2.3) the distance is sqrt(0.3025 + 0.25), about 0.743, so the
        // radius is about 0.713.
        anchor.radius = anchor.position.distanceTo(stone.position) - 0.03F;
        rope = new Trajectory(0.0F, 0.0F);
        ropeTarget = new Vector2(stone.position.x, stone.position.y);
        dragPoint = new Vector2(0.0F, 0.0F);
        // A spare block that is not added to blocks; the intro uses it as focusBlock.
        activeBlock = new ThrownStone(7.0F, 4.0F);
        dustFx = new Emitter(0.0F, 0.0F, 0, 60);
        sparkFx = new Emitter(0.0F, 0.0F, 0, 60);
        burstFx = new Burst(0.0F, 0.0F);
        hitFx = new Burst(0.0F, 0.0F);
        flag = null;
        roundTimer = 0;
        roundCount = 0;
        score = 0;
        hitFlag = 0;
        lastTouchX = -1.0F;
        touchRect = new Rect(0.5F, 0.5F, 2.4F, 4.0F);
        if (!introActive) {
            introPhase = 5;
            levelIndex = GameScreen2.hitIndex;
            if (levelIndex != 0) {
                blocks = GameData.loadLevel(StoneThrowAssets.gameHost.getFileIO(), levelIndex);
                // An empty level gets the same two default blocks as the other load paths.
                if (blocks.size() == 0) {
                    blocks.add(new ThrownStone(7.0F, 4.0F));
                    blocks.add(new ThrownStone(9.0F, 6.0F));
                }
                levelState = GameData.loadLevelParams(StoneThrowAssets.gameHost.getFileIO(), levelIndex);
                // Applied after loading, so the arm, slider, stone and anchor match the stored
                // side before play.
                setSide(levelState.side);
            } else {
                layoutBlocks();
                levelState = new LevelParams();
            }

            flag = null;
            if (levelState.walkerSide != -1) {
                if (levelState.walkerSide == 1) {
                    flag = new Flag(12.0F, 1.2F, 1.75F, 1);
                } else {
                    flag = new Flag(0.0F, 1.2F, 1.75F, 0);
                }
            }

            // blocks cannot be empty here. The load path adds two defaults to an empty list, and
            // layoutBlocks keeps its first block because nothing in an empty list can overlap it.
            focusBlock = blocks.get(0);
        } else {
            introPhase = 0;
            levelIndex = -1;
            focusBlock = activeBlock;
            levelState = new LevelParams();
        }

        // A rewarded ad is requested up front when no hints are left; update makes the same
        // request when the hint button is pressed.
        if (GameData.hintsLeft == 0) {
            MainActivity.adManager.requestRewarded();
        }

        // Must run before the next line, because once the anchor is moved onto the stone the
        // distance is 0. With the left-side defaults, phase is about 0.743 + 4.87 = 5.613.
        anchor.phase = anchor.position.subtract(stone.position).length() + 4.87F;
        anchor.position.set(stone.position);
        camera = new Camera(1.0F, 0.6F);
        timer = new Tween(0.0F, 0.0F);
        this.listener = listener;
        endPhase = 0;
        elapsed = 0.0F;
        tick = 0;
    }

    /**
     * Ends the level. For a stored level it records the slider size as the level's solution,
     * clears hintState and saves roundCount as the level's score. In every case it sets throwState
     * to 1, so updateRelease starts the end sequence on its next call. The round reset never calls
     * it in the timed mode.
     */
    private void advanceLevel() {
        if (this.levelIndex > 0) {
            this.levelState.solution = this.slider.size;
            this.hintState = 0;
            GameData.saveHighScore(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex, this.roundCount);
        }

        this.throwState = 1;
    }

    private void settleBodies() {
    }

    /**
     * Resolves one body, the stone or the active hook, against activeBlock, which the block loop
     * in update sets before each call; loopIndex is that block's index. A code 7 block is knocked
     * away and then breaks the targets it touches. An intact block of another non-target code
     * bounces the body, explodes, releases the hook or defers to hitResponse. An intact target
     * (code 0 or 14) breaks on direct contact and scores the combo.
     */
    private void updateBody(Body body, float deltaSeconds) {
        if (this.activeBlock.code == 7) {
            // Pointing focusBlock here makes the stone respawn in update wait while this block's
            // launched is not 0.
            this.focusBlock = this.blocks.get(this.loopIndex);
            if (this.activeBlock.launched == 0 && Collision.overlaps(body.bounds, this.activeBlock.bounds)) {
                // The block takes a seventh of the body's velocity and the body reverses. A body
                // moving at (7, -3.5) launches the block at (1, -0.5) and leaves at (-7, 3.5).
                this.activeBlock.launch(body.velocity.x / 7.0F, body.velocity.y / 7.0F);
                body.velocity.x = -body.velocity.x;
                body.velocity.y = -body.velocity.y;
                // Both components were reversed above, and these checks undo one of them. A body
                // below the block's top that is now moving up gets its downward motion back. A
                // body clearly above the top moving up, or clearly below the bottom moving down
                // (0.1 of slack), gets its horizontal motion back, so only y bounces.
                if (body.position.y < this.activeBlock.position.y + this.activeBlock.height / 2.0F && body.velocity.y > 0.0F) {
                    body.velocity.y = -body.velocity.y;
                } else if (body.position.y - 0.1F > this.activeBlock.position.y + this.activeBlock.height / 2.0F && body.velocity.y > 0.0F || body.position.y + 0.1F < this.activeBlock.position.y - this.activeBlock.height / 2.0F && body.velocity.y < 0.0F) {
                    body.velocity.x = -body.velocity.x;
                }
            } else if (this.activeBlock.launched == 1) {
                // While flying, the block is advanced here and breaks every intact target it
                // overlaps, for 1 point each up to 1000. Shards take the block's own x velocity.
                this.activeBlock.update(deltaSeconds);
                this.blockIndex = 0;

                while(this.blockIndex < this.blocks.size()) {
                    this.currentBlock = this.blocks.get(this.blockIndex);
                    if (this.currentBlock.resting == 1.0F && Collision.overlaps(this.currentBlock.bounds, this.activeBlock.bounds) && (this.currentBlock.code == 0 || this.currentBlock.code == 14)) {
                        ++this.score;
                        if (this.score > 1000) {
                            this.score = 1000;
                        }

                        this.hitFlag = 1;
                        this.currentBlock.resting = 0.0F;
                        StoneThrowAssets.playSound(StoneThrowAssets.glassBreakSound);
                        this.currentBlock.shards.emit(new Vector2(this.currentBlock.position.x, this.currentBlock.position.y), this.activeBlock.velocity.x, -7.0F, 10, 30.0F);
                    }

                    ++this.blockIndex;
                }
            }
        }

        // Covers intact blocks that are neither targets nor code 7. A state of 0 means this
        // contact has not been handled yet.
        if (this.activeBlock.code != 7 && this.activeBlock.resting == 1.0F && Collision.overlaps(body.bounds, this.activeBlock.bounds) && this.activeBlock.code != 0 && this.activeBlock.code != 14) {
            if (this.activeBlock.state == 0) {
                // Code 13 releases the hook at the body's position. The velocity is turned by 30
                // one way for the hook. The second rotate turns the already-turned vector back by
                // 60, so the body goes 30 the other way. The block is then cleared, so it fires
                // only once.
                if (this.activeBlock.code == 13) {
                    this.hook.active = 1;
                    this.hook.setPosition(body.position.x, body.position.y);
                    Vector2 vector = (new Vector2(body.velocity.x, body.velocity.y)).rotate(30.0F);
                    this.hook.kick(vector.x, vector.y);
                    body.velocity.set(vector.rotate(-60.0F));
                    this.activeBlock.resting = 0.0F;
                } else if (this.activeBlock.code >= 4 && this.activeBlock.code != 6 && this.activeBlock.code != 8 && this.activeBlock.code != 9 && this.activeBlock.code != 10 && this.activeBlock.code != 11 && this.activeBlock.code != 12) {
                    this.activeBlock.resting = 0.0F;
                    if (this.activeBlock.code == 4) {
                        // Code 4 bounces the body and is cleared above. The block loop in update
                        // sets its resting back to 1 once the stone, and the hook if active, are
                        // clear of it, so it acts once per contact.
                        body.collide(this.activeBlock.position.y, body.position.y, this.activeBlock);
                    } else {
                        // The first blast is used first. The second one is used only when the first
                        // is already launched.
                        if (this.firstBlast.launched == 1) {
                            this.secondBlast.launch(this.activeBlock.position.x, this.activeBlock.position.y);
                        } else {
                            this.firstBlast.launch(this.activeBlock.position.x, this.activeBlock.position.y);
                        }

                        StoneThrowAssets.playSoundAtVolume(StoneThrowAssets.explosionSound, 0.7F);
                        // The blast throws the body back horizontally before it breaks nearby
                        // targets.
                        body.velocity.x = -body.velocity.x;
                        this.blockIndex = 0;

                        // The explosion breaks every intact target (code 0 or 14) whose centre
                        // lies within 2.0 of the block's centre. Each one adds 1 point, capped at
                        // 1000.
                        while(this.blockIndex < this.blocks.size()) {
                            this.currentBlock = this.blocks.get(this.blockIndex);
                            if (this.currentBlock.resting == 1.0F && this.currentBlock.position.distanceTo(this.activeBlock.position) < 2.0F && (this.currentBlock.code == 0 || this.currentBlock.code == 14)) {
                                ++this.score;
                                if (this.score > 1000) {
                                    this.score = 1000;
                                }

                                this.hitFlag = 1;
                                this.currentBlock.resting = 0.0F;
                                StoneThrowAssets.playSound(StoneThrowAssets.glassBreakSound);
                                this.currentBlock.shards.emit(new Vector2(this.currentBlock.position.x, this.currentBlock.position.y), 7.0F, 7.0F, 10, 30.0F);
                            }

                            ++this.blockIndex;
                        }
                    }
                } else {
                    // hitResponse returns the new resting value, so it decides whether the block
                    // stays.
                    this.activeBlock.resting = body.hitResponse(this.activeBlock.position.y, body.position.y, this.activeBlock.position.x, body.position.x, this.activeBlock.code);
                }

                // A block that stays is marked as handled, so the same contact is not processed
                // again on the next frames. The round reset sets state back to 0, and for code 1
                // the block loop also does so once the bodies are clear.
                if (this.activeBlock.resting == 1.0F) {
                    this.activeBlock.state = 1;
                }

                // Plays for every contact handled in this branch, explosions included.
                StoneThrowAssets.playSound(StoneThrowAssets.landSound);
            }
        } else if (this.activeBlock.code != 7 && this.activeBlock.resting == 1.0F && Collision.overlaps(body.bounds, this.activeBlock.bounds)) {
            this.activeBlock.resting = 0.0F;
            this.activeBlock.shards.emit(new Vector2(this.activeBlock.position.x, this.activeBlock.position.y), body.velocity.x * 0.75F, body.velocity.y * 0.75F, 10, 30.0F);
            body.collide(this.activeBlock.position.y, body.position.y, this.activeBlock);
            StoneThrowAssets.playSound(StoneThrowAssets.glassBreakSound);
            this.score += this.comboMultiplier;
            this.comboMultiplier *= 2;
            this.touchX = this.activeBlock.position.x;
            this.touchY = this.activeBlock.position.y;
            this.hitFlag = 1;
        }
    }

    /**
     * Moves the launcher to one side: 1 for the right, any other value for the left. Positions
     * mirror about x 6; for example the arm is at 1.5 or 10.5 and the slider at 2.5 or 9.5. In
     * mode 1 the existing stone moves 0.95 outward from the arm, and the method returns after the
     * four direction calls. In mode 0 a new stone Body replaces the old one at a fixed spot, so
     * anchor x and ropeTarget are moved with it before the same calls.
     */
    public void setSide(int value) {
        if (value == 1) {
            this.arm.position.x = 10.5F;
            this.slider.position.x = 9.5F;
            if (GameData.mode == 1) {
                this.stone.position.x = this.arm.position.x + 0.95F;
                this.arm.setDirection(value);
                this.stone.setSide(value);
                this.anchor.setFrame(value);
                this.rope.direction = value;
                return;
            }

            this.stone = new Body(11.45F, 2.3F);
            this.anchor.position.x = 10.9F;
            this.ropeTarget.x = this.stone.position.x;
            this.ropeTarget.y = this.stone.position.y;
        } else {
            this.arm.position.x = 1.5F;
            this.slider.position.x = 2.5F;
            if (GameData.mode == 1) {
                this.stone.position.x = this.arm.position.x - 0.95F;
                this.arm.setDirection(value);
                this.stone.setSide(value);
                this.anchor.setFrame(value);
                this.rope.direction = value;
                return;
            }

            this.stone = new Body(0.55F, 2.3F);
            this.anchor.position.x = 1.1F;
            this.ropeTarget.x = this.stone.position.x;
            this.ropeTarget.y = this.stone.position.y;
        }

        this.arm.setDirection(value);
        this.stone.setSide(value);
        this.anchor.setFrame(value);
        this.rope.direction = value;
    }

    /**
     * Level editor input, active only while playable is 1. It returns 1 when it consumes the
     * event, which makes update end the frame. Presses are sorted by screen band: the top strip (y
     * over 7) changes or saves the stored level, the bottom strip (y under 1) adds or removes
     * blocks, the edges toggle level settings, and any other press picks a block and cycles its
     * code. A drag moves the picked block.
     */
    public int handleTap(int eventType, Vector2 start, Vector2 end) {
        // Moves to the next stored level. GameScreen2.hitIndex follows, so a new ThrowLevel opens
        // the same level.
        if (eventType == 1 && start.x > 10.0F && start.y > 7.0F && this.playable == 1) {
            ++this.levelIndex;
            GameScreen2.hitIndex = this.levelIndex;
            this.blocks = GameData.loadLevel(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex);
            if (this.blocks.size() == 0) {
                this.activeBlock = new ThrownStone(7.0F, 4.0F);
                this.blocks.add(this.activeBlock);
                this.activeBlock = new ThrownStone(9.0F, 6.0F);
                this.blocks.add(this.activeBlock);
            }

            this.levelState = GameData.loadLevelParams(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex);
            this.setSide(this.levelState.side);
            this.flag = null;
            // The flag follows levelState.walkerSide: 1 puts it at x = 12 facing 1, 0 puts it at
            // x = 0 facing 0, and -1 means no flag.
            if (this.levelState.walkerSide != -1) {
                if (this.levelState.walkerSide == 1) {
                    this.flag = new Flag(12.0F, 1.2F, 2.0F, 1);
                } else {
                    this.flag = new Flag(0.0F, 1.2F, 2.0F, 0);
                }
            }

            return 1;
        } else if (eventType == 1 && start.x < 2.0F && start.y > 7.0F && this.playable == 1) {
            // Previous level, held at 1 so the editor cannot step down into the timed mode at 0.
            --this.levelIndex;
            if (this.levelIndex < 1) {
                this.levelIndex = 1;
            }

            GameScreen2.hitIndex = this.levelIndex;
            this.blocks = GameData.loadLevel(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex);
            if (this.blocks.size() == 0) {
                this.activeBlock = new ThrownStone(7.0F, 4.0F);
                this.blocks.add(this.activeBlock);
                this.activeBlock = new ThrownStone(9.0F, 6.0F);
                this.blocks.add(this.activeBlock);
            }

            this.levelState = GameData.loadLevelParams(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex);
            this.setSide(this.levelState.side);
            this.flag = null;
            if (this.levelState.walkerSide != -1) {
                if (this.levelState.walkerSide == 1) {
                    this.flag = new Flag(12.0F, 1.2F, 2.0F, 1);
                } else {
                    this.flag = new Flag(0.0F, 1.2F, 2.0F, 0);
                }
            }

            return 1;
        } else if (eventType == 1 && start.x > 4.0F && start.x < 8.0F && start.y > 7.0F && this.playable == 1) {
            // Writes the current blocks and parameters to this level's slot.
            GameData.saveLevel(StoneThrowAssets.gameHost.getFileIO(), this.blocks, this.levelIndex);
            GameData.saveLevelParams(StoneThrowAssets.gameHost.getFileIO(), this.levelState, this.levelIndex);
            return 1;
        } else if (eventType == 1 && start.x < 2.0F && start.y > 2.0F && start.y < 5.0F && this.playable == 1) {
            // Flips between left (0) and right (1) and moves the launcher to match.
            if (this.levelState.side == 0) {
                this.levelState.side = 1;
            } else {
                this.levelState.side = 0;
            }

            this.setSide(this.levelState.side);
            return 1;
        } else if (eventType == 1 && start.x > 6.0F && start.x < 8.0F && start.y < 1.0F && this.playable == 1) {
            // New blocks appear at a random spot, with x from 3.5 to 10.5 and y from 2 to 6. This
            // band keeps the constructor's code; the next four set codes 1, 2, 3 and 6.
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x >= 8.0F && start.x < 9.0F && start.y < 1.0F && this.playable == 1) {
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.code = 1;
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x >= 9.0F && start.x < 10.0F && start.y < 1.0F && this.playable == 1) {
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.code = 2;
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x >= 10.0F && start.x < 11.0F && start.y < 1.0F && this.playable == 1) {
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.code = 3;
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x >= 11.0F && start.x < 12.0F && start.y < 1.0F && this.playable == 1) {
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.code = 6;
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x < 6.0F && start.x > 4.0F && start.y < 1.0F && this.playable == 1) {
            // Removes the newest block but keeps at least one in the list.
            if (this.blocks.size() > 1) {
                this.blocks.remove(this.blocks.size() - 1);
            }

            return 1;
        } else if (eventType == 1 && start.x > 3.0F && start.x <= 4.0F && start.y < 1.0F && this.playable == 1) {
            // Adds a plank: code 10, 1.5 wide and 0.25 high.
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.width = 1.5F;
            this.activeBlock.height = 0.25F;
            this.activeBlock.code = 10;
            this.blocks.add(this.activeBlock);
            return 1;
        } else if (eventType == 1 && start.x >= 2.0F && start.x <= 3.0F && start.y < 1.0F && this.playable == 1) {
            // Adds a code 14 target, 0.2 wide and 0.6 high, the same size the code cycle gives
            // code 0.
            this.activeBlock = new ThrownStone(this.random.nextFloat() * 7.0F + 3.5F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock.code = 14;
            this.blocks.add(this.activeBlock);
            this.activeBlock.height = 0.6F;
            this.activeBlock.width = 0.2F;
            this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
            return 1;
        } else if (eventType == 1 && this.playable == 1) {
            // A 1 by 1 square centred on the press. The first block it overlaps is picked and its
            // code cycles: 0 → 4 → 5 → 7 → 0 with a new size at each step, 2 ↔ 8, 3 ↔ 9, and 10 →
            // 11 → 12 → 13 → 10. Codes 10 to 12 written by the last chain get plank size from the
            // check below, which is how 13 → 10 regains its size. Codes 1, 6 and 14 keep their
            // code.
            this.touchRect.position.x = start.x - 0.5F;
            this.touchRect.position.y = start.y - 0.5F;
            this.touchRect.width = 1.0F;
            this.touchRect.height = 1.0F;

            for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
                this.activeBlock = this.blocks.get(this.loopIndex);
                if (Collision.overlaps(this.touchRect, this.activeBlock.bounds)) {
                    this.selectedIndex = this.loopIndex;
                    if (this.activeBlock.code == 0) {
                        this.activeBlock.code = 4;
                        this.activeBlock.height = 1.8000001F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    } else if (this.activeBlock.code == 4) {
                        this.activeBlock.code = 5;
                        this.activeBlock.height = 0.42857146F;
                        this.activeBlock.width = 0.4F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    } else if (this.activeBlock.code == 5) {
                        this.activeBlock.code = 7;
                        this.activeBlock.height = 0.90000004F;
                        this.activeBlock.width = 0.81000006F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    } else if (this.activeBlock.code == 7) {
                        this.activeBlock.code = 0;
                        this.activeBlock.height = 0.6F;
                        this.activeBlock.width = 0.2F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    }

                    if (this.activeBlock.code == 2) {
                        this.activeBlock.code = 8;
                    } else if (this.activeBlock.code == 8) {
                        this.activeBlock.code = 2;
                    } else if (this.activeBlock.code == 3) {
                        this.activeBlock.code = 9;
                    } else if (this.activeBlock.code == 9) {
                        this.activeBlock.code = 3;
                    }

                    if (this.activeBlock.code == 10) {
                        this.activeBlock.code = 11;
                    } else if (this.activeBlock.code == 11) {
                        this.activeBlock.code = 12;
                    } else if (this.activeBlock.code == 12) {
                        this.activeBlock.code = 13;
                        this.activeBlock.width = 0.4F;
                        this.activeBlock.height = 0.4F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    } else if (this.activeBlock.code == 13) {
                        this.activeBlock.code = 10;
                    }

                    if (this.activeBlock.code >= 10 && this.activeBlock.code < 13) {
                        this.activeBlock.width = 1.5F;
                        this.activeBlock.height = 0.25F;
                        this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                    }

                    // Resets the tap counter of a picked code 14 block to 0 without moving the
                    // block.
                    if (this.activeBlock.code == 14) {
                        this.activeBlock.hitCount = 0;
                    }
                    break;
                }
            }

            // Every press that passes the bands above enters this branch. Only a press that picked
            // nothing, with selectedIndex still -1, goes on to the toggles below.
            if (this.selectedIndex != -1) {
                return 1;
            }
        }

        // Right edge, y 4–6, cycles levelState.walkerSide -1 → 1 → 0 → -1 and rebuilds the flag to
        // match.
        if (eventType == 1 && start.x > 10.0F && start.y > 4.0F && start.y < 6.0F && this.playable == 1) {
            if (this.levelState.walkerSide == -1) {
                this.levelState.walkerSide = 1;
            } else if (this.levelState.walkerSide == 1) {
                this.levelState.walkerSide = 0;
            } else {
                this.levelState.walkerSide = -1;
            }

            if (this.levelState.walkerSide == 1) {
                this.flag = new Flag(12.0F, 1.2F, 2.0F, 1);
            } else if (this.levelState.walkerSide == 0) {
                this.flag = new Flag(0.0F, 1.2F, 2.0F, 0);
            } else {
                this.flag = null;
            }

            return 1;
        } else if (eventType == 1 && start.x < 1.0F && start.y > 5.0F && start.y < 6.0F && this.playable == 1) {
            // Toggles levelState.destroysStone, which adds a rock sound and debris at launch and
            // sets the slider's move range at each round reset; a toast shows the new value.
            String stateText;
            if (this.levelState.destroysStone == 0) {
                this.levelState.destroysStone = 1;
                stateText = "will destroy";
            } else {
                this.levelState.destroysStone = 0;
                stateText = "will not destroy";
            }

            Dialogs.showToast(stateText);
            return 1;
        } else {
            // Once the finger is up (phase 0) the selection is dropped first, so drags there are consumed without
            // moving a block.
            if (GameScreen.activeScreen.phase == 0 && this.playable == 1) {
                this.selectedIndex = -1;
            }

            // Any drag while editing is consumed. With a block picked, the block follows the
            // finger, raised by 0.5.
            if (eventType == 2 && this.playable == 1) {
                if (this.selectedIndex == -1) {
                    return 1;
                } else {
                    this.blocks.get(this.selectedIndex).moveTo(end.x, end.y + 0.5F);
                    return 1;
                }
            } else {
                // Returning 0 lets update carry on with normal play.
                return 0;
            }
        }
    }

    /** Cuts the throw path at the first point that touches a block. */
    void markPoints() {
        // pointCount only shrinks, and the test needs pointIndex + 1 below it, so later points of
        // a block cannot extend the cut. The result is the earliest touching point over all
        // blocks, kept as the last point. If block A first touches at point 12 and block B at
        // point 5, pointCount ends at 6. loopIndex, activeBlock and touchRect are overwritten
        // along the way.
        for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
            this.activeBlock = this.blocks.get(this.loopIndex);

            for(this.pointIndex = 0; this.pointIndex < this.rope.pointCount; ++this.pointIndex) {
                this.touchRect.position.x = this.rope.points[this.pointIndex].x - 0.2F;
                this.touchRect.position.y = this.rope.points[this.pointIndex].y - 0.2F;
                this.touchRect.width = 0.4F;
                this.touchRect.height = 0.4F;
                if (Collision.overlaps(this.touchRect, this.activeBlock.bounds) && this.pointIndex + 1 < this.rope.pointCount) {
                    this.rope.pointCount = this.pointIndex + 1;
                }
            }
        }

    }

    /** Cuts the aiming path at the first point that touches a block. */
    void markFallPoints() {
        // Same rule as markPoints, applied to the aiming path. Each point is tested with a 0.4
        // square around it, and baseCount ends at the earliest touching point plus one.
        for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
            this.activeBlock = this.blocks.get(this.loopIndex);

            for(this.pointIndex = 0; this.pointIndex < this.rope.baseCount; ++this.pointIndex) {
                this.touchRect.position.x = this.rope.basePoints[this.pointIndex].x - 0.2F;
                this.touchRect.position.y = this.rope.basePoints[this.pointIndex].y - 0.2F;
                this.touchRect.width = 0.4F;
                this.touchRect.height = 0.4F;
                if (Collision.overlaps(this.touchRect, this.activeBlock.bounds) && this.pointIndex + 1 < this.rope.baseCount) {
                    this.rope.baseCount = this.pointIndex + 1;
                }
            }
        }

    }

    /**
     * Builds the random layout for the timed mode from 4 to 7 placement attempts, each block at x
     * 3.8 to 10.5 and y 2 to 6. A block is kept only if its bounds, grown by 0.5 on every side,
     * miss every placed block, which keeps a 0.5 gap. A block that fails at 10 spots is dropped.
     * It also resets comboMultiplier to 1.
     */
    public void layoutBlocks() {
        ThrownStone block;

        this.blocks.clear();
        this.comboMultiplier = 1;
        this.pointIndex = this.random.nextInt(4) + 4;

        for(this.loopIndex = 0; this.loopIndex < this.pointIndex; ++this.loopIndex) {
            block = new ThrownStone(this.random.nextFloat() * 6.7F + 3.8F, this.random.nextFloat() * 4.0F + 2.0F);
            this.activeBlock = block;
            this.touchRect.position.x = this.activeBlock.bounds.position.x - 0.5F;
            this.touchRect.position.y = this.activeBlock.bounds.position.y - 0.5F;
            this.touchRect.width = this.activeBlock.bounds.width + 1.0F;
            this.touchRect.height = this.activeBlock.bounds.height + 1.0F;

            // up to 10 tries to place the block away from the others
            for(this.tries = 0; this.tries < 10; ++this.tries) {
                for(this.blockIndex = 0; this.blockIndex < this.blocks.size(); ++this.blockIndex) {
                    this.currentBlock = this.blocks.get(this.blockIndex);
                    if (Collision.overlaps(this.touchRect, this.currentBlock.bounds)) {
                        // -1 flags an overlap. A pass with no overlap leaves blockIndex equal to
                        // the list size, which cannot be -1.
                        this.blockIndex = -1;
                        break;
                    }
                }

                if (this.blockIndex != -1) {
                    this.blocks.add(this.activeBlock);
                    break;
                }

                // Tries a new random spot and rebuilds the padded rectangle. After the tenth
                // failure the loop ends with the block not added.
                this.activeBlock.moveTo(this.random.nextFloat() * 6.7F + 3.8F, this.random.nextFloat() * 4.0F + 2.0F);
                this.touchRect.position.x = this.activeBlock.bounds.position.x - 0.5F;
                this.touchRect.position.y = this.activeBlock.bounds.position.y - 0.5F;
                this.touchRect.width = this.activeBlock.bounds.width + 1.0F;
                this.touchRect.height = this.activeBlock.bounds.height + 1.0F;
            }
        }

    }

    /**
     * Per-frame step, and its order matters. First effects and bodies advance, then the timed-mode
     * clock and the hint, then input (aiming in mode 0, strength in mode 1), the stone respawn,
     * the intro, the buttons, the editor, code 14 taps and the round reset. After that come the
     * end sequence, blasts, camera and flag, the block loop with updateBody, and finally the mode
     * 1 throw, flag contact and launch. Each early return skips the block loop and the launch for
     * that frame.
     */
    public void update(float deltaSeconds, float intensity, int eventType, Vector2 touch, Vector2 drag) {
        this.elapsed += deltaSeconds;
        this.dustFx.update(deltaSeconds);
        this.sparkFx.update(deltaSeconds);
        this.burstFx.update(deltaSeconds);
        this.slider.update(deltaSeconds);
        this.arm.update(deltaSeconds);
        this.stone.update(deltaSeconds);
        if (this.hook.active == 1) {
            this.hook.update(deltaSeconds);
        }

        // Timed mode: every 180 seconds of the screen's clock the score is saved and submitted, an
        // interstitial is shown and the score starts again from 0.
        if (this.levelIndex == 0 && GameScreen.activeScreen.timeElapsed >= 180.0F) {
            GameScreen.activeScreen.timeElapsed = 0.0F;
            GameData.saveSettings(StoneThrowAssets.gameHost.getFileIO(), this.score);
            StoneThrowAssets.playSound(StoneThrowAssets.crowdCheerSound);
            GameScreen.activeScreen.timeUpTimer.start(5.0F, 0);
            GameScreen.activeScreen.timeUpTimer.phase = 1;
            GameData.leaderboardScore = this.score;
            GameData.ready = true;
            MainActivity.gameServices.submitScore();
            MainActivity.adManager.showInterstitialForLevel(0);
            this.score = 0;
        }

        if (hintRequested == 1) {
            hintRequested = 0;
            this.hintState = 1;
            // The hint sets a slider size (0.8 for a solution below 0.6, else 0.5) and fires the
            // hint path at solution × 10.5, the same factor the launch uses; a solution of 0.5
            // gives 5.25. markPoints then cuts the path at the first block.
            if (this.levelState.solution < 0.6F) {
                this.slider.setSize(0.8F);
            } else {
                this.slider.setSize(0.5F);
            }

            this.rope.fire(this.levelState.solution * 10.5F, this.ropeTarget);
            this.markPoints();
            Dialogs.showToast("hint shown");
            StoneThrowAssets.playSound(StoneThrowAssets.coinChestSound);
        }

        // At tutorial step 3, a release in the left part below the idle slider moves tipState from
        // 0 to -2.
        if (this.slider.falling == 0.0F && eventType == 3 && this.levelIndex != -1 && touch.x < 6.0F && touch.y < this.slider.position.y && GameData.tutorialStep == 3 && this.tipState == 0) {
            this.tipState = -2;
        }

        if (eventType == 2 && this.levelIndex != -1 && GameData.mode == 0) {
            // Mode 0 aiming. The rightward drag distance, clamped to 0..4, moves the camera to
            // distance + 1 and sets both launch factors to distance × 0.175 + 0.3. A drag of 2
            // gives camera x 3 and factor 0.65, for a launch speed of 6.825 on each axis. The
            // factor ranges from 0.3 to 1.0.
            if (drag.x - touch.x > 0.0F) {
                this.dragPoint.x = drag.x - touch.x;
            } else {
                this.dragPoint.x = 0.0F;
            }

            if (this.dragPoint.x > 4.0F) {
                this.dragPoint.x = 4.0F;
            }

            this.camera.position.x = this.dragPoint.x + 1.0F;
            this.dragPoint.y = this.dragPoint.x = this.dragPoint.x * 0.175F + 0.3F;
            this.rope.aim(this.ropeTarget, this.dragPoint, 0.0F);
            this.rope.computePath(0);
            this.markFallPoints();
            // Keeps the last three factors for the release below.
            if (this.historyCount <= 2) {
                this.xHistory[this.historyCount] = this.dragPoint.x;
                this.yHistory[this.historyCount] = this.dragPoint.y;
            } else {
                this.xHistory[0] = this.xHistory[1];
                this.xHistory[1] = this.xHistory[2];
                this.xHistory[2] = this.dragPoint.x;
                this.yHistory[0] = this.yHistory[1];
                this.yHistory[1] = this.yHistory[2];
                this.yHistory[2] = this.dragPoint.y;
            }

            if (this.historyCount < 3) {
                ++this.historyCount;
            }
        } else if (eventType == 3 && GameScreen.activeScreen.phase == 0 && GameData.mode == 0) {
            // The release applies the oldest of the last three samples and redraws the path from
            // it.
            if (this.historyCount != 0) {
                this.dragPoint.x = this.xHistory[0];
                this.dragPoint.y = this.yHistory[0];
                this.rope.aim(this.ropeTarget, this.dragPoint, 0.0F);
                this.rope.computePath(0);
                this.markFallPoints();
                this.historyCount = 0;
            }

            // A factor above 0.3 needs a real rightward drag, since zero distance gives exactly
            // 0.3.
            if (this.slider.falling == 0.0F && this.dragPoint.x > 0.3F) {
                if (GameData.tutorialStep == 3) {
                    GameData.tutorialStep = 1;
                }

                if (GameData.tutorialStep == 3) {
                    this.tipState = 0;
                }

                this.canShoot = 0;
                // The slider is reset to rest, given its floor and set falling, then placed at the
                // arm's height. With its centre at the arm, its bottom is size / 2 below the arm,
                // so the launch check at the end of update can pass on this same frame.
                this.slider.position.y = FallingStone.restY;
                this.slider.floorY = this.slider.size / 2.0F + 1.2F + this.slider.size / 5.2F;
                this.slider.startFalling();
                this.slider.position.y = this.arm.position.y;
                this.arm.offset = 0.0F;
                ++this.roundCount;
                // Interstitials are requested after level 5 in world 1 and on every level in other
                // worlds.
                if (this.levelIndex > 5 || GameData.worldId != 1) {
                    MainActivity.adManager.requestInterstitial();
                }
            } else {
                // With no throw, the preview is cleared.
                this.rope.reset();
            }
        }

        // Mode 1 strength. A drag in the left part below the idle slider changes its size by a
        // tenth of the horizontal move since the last frame, held to 0.45..1.0. A size of 0.7
        // dragged 1.5 to the right becomes 0.85.
        if (GameData.mode == 1 && this.slider.falling == 0.0F && eventType == 2 && this.levelIndex != -1 && touch.x < 6.0F && touch.y < this.slider.position.y) {
            if (this.lastTouchX == -1.0F) {
                this.lastTouchX = touch.x;
            }

            this.slider.setSize(this.slider.size + (drag.x - this.lastTouchX) / 10.0F);
            if (this.slider.size > 1.0F) {
                this.slider.setSize(1.0F);
            }

            if (this.slider.size < 0.45F) {
                this.slider.setSize(0.45F);
            }

            // At tutorial step 3 the size is compared with bounceFactor, the size kept at the last
            // release. A gap above 0.05, or above 0.01 when tipState is 1, sets pendingStop.
            // Otherwise tipState 0 becomes -1, and tipState 1 becomes -1 once the gap is under
            // 0.005.
            if ((GameData.tutorialStep != 3 || !(Math.abs(this.slider.bounceFactor - this.slider.size) > 0.05F)) && (GameData.tutorialStep != 3 || this.tipState != 1 || !(Math.abs(this.slider.bounceFactor - this.slider.size) > 0.01F))) {
                if (GameData.tutorialStep == 3) {
                    if (this.tipState == 0) {
                        this.tipState = -1;
                    } else if (this.tipState == 1 && Math.abs(this.slider.bounceFactor - this.slider.size) < 0.005F) {
                        this.tipState = -1;
                    }
                }
            } else {
                this.pendingStop = 1;
            }

            this.lastTouchX = drag.x;
            this.dragging = 1;
            if (this.historyCount <= 2) {
                this.xHistory[this.historyCount] = this.slider.size;
            } else {
                this.xHistory[0] = this.xHistory[1];
                this.xHistory[1] = this.xHistory[2];
                this.xHistory[2] = this.slider.size;
            }

            if (this.historyCount < 3) {
                ++this.historyCount;
            }
        } else if (eventType == 3 && GameScreen.activeScreen.phase == 0 && GameData.mode == 1) {
            if (this.tipState == -1) {
                this.tipState = -2;
            }

            if (this.pendingStop == 1) {
                this.tipState = 1;
                GameData.tutorialStep = 2;
                this.pendingStop = 0;
            }

            this.slider.bounceFactor = this.slider.size;
            this.lastTouchX = -1.0F;
        }

        // The size falls back to the oldest of the last three samples, dropping the final frames
        // of the drag.
        if (eventType == 3 && this.dragging == 1 && GameData.mode == 1) {
            this.dragging = 0;
            this.slider.size = this.xHistory[0];
            this.historyCount = 0;
        }

        // The stone respawns only when it has dropped below y 0 with no cooldown, the focus block
        // is not in flight, and the hook is inactive or also below 0. Putting the slider back at
        // FallingStone.restY here lets the round reset below run in this same frame.
        if (this.stone.cooldown == 0.0F && this.stone.position.y < 0.0F && this.focusBlock.launched == 0) {
            // True when the hook is unused, or when it has fallen below 0 and has no cooldown.
            boolean hookDone = this.hook.active == 0 || this.hook.position.y < 0.0F && this.hook.cooldown == 0.0F;
            if (hookDone) {
                this.stone.position.x = this.stone.spawnX;
                this.stone.position.y = this.stone.spawnY;
                this.stone.velocity.x = 0.0F;
                this.stone.velocity.y = 0.0F;
                this.arm.offset = 0.0F;
                this.slider.setPosition(this.slider.position.x, FallingStone.restY);
                this.hitFlag = 0;
                this.hook.active = 0;
            }
        }

        // Intro sequence. A press starts it; once the stone moves right, a 0.9-second timer runs,
        // the crowd cheers past half of it, and introPhase reaches 4 when the timer stops.
        if (eventType == 1 && this.levelIndex == -1) {
            this.introPhase = 1;
        }

        if (this.introPhase == 1 && this.stone.velocity.x > 0.0F) {
            GameScreen.activeScreen.timeUpTimer.start(0.9F, 1);
            this.introPhase = 2;
        }

        if (this.introPhase == 2 || this.introPhase == 3) {
            if (GameScreen.activeScreen.timeUpTimer.progress > 0.5F && this.introPhase == 2) {
                this.introPhase = 3;
                if (GameData.soundEnabled) {
                    StoneThrowAssets.playSoundAtVolume(StoneThrowAssets.crowdCheerSound, 0.5F);
                }
            }

            if (GameScreen.activeScreen.timeUpTimer.active == 0) {
                this.introPhase = 4;
            }
        }

        // Bottom-centre button, used while playing with a throw ready. In the timed mode it only
        // plays a sound, sets GameData.pauseCount to 7 and refreshes the rank. Elsewhere it sets
        // the screen state to 7, except that in world 1, with the hint already shown, it just
        // repeats the toast.
        if (eventType == 1 && touch.x > 5.0F && touch.x < 7.0F && touch.y < 1.2F && this.playable == 0 && this.canShoot == 1 && this.levelIndex != -1) {
            if (this.levelIndex == 0) {
                StoneThrowAssets.playSound(StoneThrowAssets.preTapSound);
                GameData.pauseCount = 7;
                MainActivity.gameServices.refreshRank();
                return;
            }

            if (GameData.tutorialStep == 1) {
                GameData.tutorialStep = 0;
            }

            if (this.hintState == 0) {
                GameScreen.activeScreen.state = 7;
                if (GameData.hintsLeft == 0) {
                    MainActivity.adManager.requestRewarded();
                }
            } else if (GameData.worldId == 1) {
                Dialogs.showToast("hint shown");
            } else {
                GameScreen.activeScreen.state = 7;
            }

            return;
        }

        // A 2.25-unit square centred at (7.2, 2.15), active only while the tutorial step is 1.
        if (eventType == 1 && this.levelIndex != -1 && GameData.tutorialStep == 1 && this.canShoot == 1 && touch.x > 6.075F && touch.y > 1.0250001F && touch.x < 8.325F && touch.y < 3.275F) {
            GameData.tutorialStep = 0;
            GameScreen.activeScreen.state = 7;
            return;
        }

        // Every event outside the timed mode is offered to the editor, the intro included. When
        // the editor consumes one, the rest of the frame is skipped.
        if (this.levelIndex != 0 && this.handleTap(eventType, touch, drag) == 1) {
            return;
        }

        // Play-time tap on a code 14 block. Among the blocks that overlap a 1.5 square around the
        // touch, the one whose centre is nearest the touch is chosen.
        if (eventType == 1 && this.playable == 0) {
            this.touchRect.position.x = touch.x - 0.75F;
            this.touchRect.position.y = touch.y - 0.75F;
            this.touchRect.width = 1.5F;
            this.touchRect.height = 1.5F;
            this.blockIndex = -1;
            this.bestDist = 100.0D;

            for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
                this.activeBlock = this.blocks.get(this.loopIndex);
                if (this.activeBlock.code == 14 && Collision.overlaps(this.touchRect, this.activeBlock.bounds)) {
                    this.lastDist = Math.sqrt(Math.pow(this.activeBlock.position.x - (this.touchRect.position.x + this.touchRect.width / 2.0F), 2.0D) + Math.pow(this.activeBlock.position.y - (this.touchRect.position.y + this.touchRect.height / 2.0F), 2.0D));
                    if (this.lastDist < this.bestDist) {
                        this.blockIndex = this.loopIndex;
                        this.bestDist = this.lastDist;
                    }
                }
            }

            if (this.blockIndex != -1) {
                this.activeBlock = this.blocks.get(this.blockIndex);
                // Cycles the height: base + 0.3, then base - 0.3, then base again. A block at y 4
                // goes to 4.3, then 3.7, then back to 4.0, matching the offsets the round reset
                // applies for hitCount 1 and 2.
                if (this.activeBlock.hitCount == 0) {
                    this.activeBlock.hitCount = 1;
                    this.activeBlock.position.y += 0.3F;
                } else if (this.activeBlock.hitCount == 1) {
                    this.activeBlock.hitCount = 2;
                    this.activeBlock.position.y -= 0.6F;
                } else if (this.activeBlock.hitCount == 2) {
                    this.activeBlock.hitCount = 0;
                    this.activeBlock.position.y += 0.3F;
                }

                // savedStates starts with 30 entries and grows to hold the tapped block's index.
                // The round reset reapplies it after reloading.
                if (this.blockIndex >= this.savedStates.length) {
                    this.savedStates = Arrays.copyOf(this.savedStates, this.blockIndex + 1);
                }
                this.savedStates[this.blockIndex] = this.activeBlock.hitCount;
                this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                // Clears the tutorial step and ends the frame.
                GameData.tutorialStep = 0;
                return;
            }
        }

        // Round reset. It runs once the slider is back at FallingStone.restY after a throw
        // (canShoot 0). Exact float equality works because the position is assigned that constant,
        // not computed.
        if (this.slider.position.y == FallingStone.restY && this.canShoot == 0) {
            // Non-target blocks are restored to resting, with state 0, for the next throw. Targets
            // keep their broken state, and anyHit records whether any of them survived.
            this.anyHit = 0;
            this.canShoot = 1;
            this.slider.mode = 0;
            if (GameData.mode == 0) {
                this.rope.state = 0;
            }

            for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
                if (this.blocks.get(this.loopIndex).resting == 1.0F && (this.blocks.get(this.loopIndex).code == 0 || this.blocks.get(this.loopIndex).code == 14)) {
                    this.anyHit = 1;
                }

                if (this.blocks.get(this.loopIndex).code != 0 && this.blocks.get(this.loopIndex).code != 14) {
                    this.blocks.get(this.loopIndex).resting = 1.0F;
                    this.blocks.get(this.loopIndex).state = 0;
                }
            }

            // When no target is left, a stored level (or the intro) ends. Otherwise, outside the
            // editor, the blocks are reloaded, or rerolled in the timed mode, so a throw that
            // leaves a target standing starts the layout over.
            if (this.anyHit == 0 && this.levelIndex != 0) {
                this.advanceLevel();
            } else if (this.playable == 0) {
                // Sets the tutorial step for the first two levels. World 2 uses step 2 on level 1
                // and step 0 on level 2.
                if (GameScreen2.hitIndex == 1 || GameScreen2.hitIndex == 2) {
                    if (this.levelIndex != -1) {
                        GameData.tutorialStep = 3;
                    }

                    if (GameData.worldId == 2 && this.levelIndex != -1) {
                        if (GameScreen2.hitIndex == 1) {
                            GameData.tutorialStep = 2;
                        } else {
                            GameData.tutorialStep = 0;
                        }
                    }
                }

                if (this.levelIndex != 0) {
                    this.blocks = GameData.loadLevel(StoneThrowAssets.gameHost.getFileIO(), this.levelIndex);
                    if (this.blocks.size() == 0) {
                        this.activeBlock = new ThrownStone(7.0F, 4.0F);
                        this.blocks.add(this.activeBlock);
                        this.activeBlock = new ThrownStone(9.0F, 6.0F);
                        this.blocks.add(this.activeBlock);
                    }
                } else {
                    this.layoutBlocks();
                }

                // Reapplies each code 14 block's saved height to the freshly loaded positions.
                // Indices past the end of savedStates count as 0.
                for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
                    this.activeBlock = this.blocks.get(this.loopIndex);
                    if (this.activeBlock.code == 14) {
                        this.activeBlock.hitCount = this.loopIndex < this.savedStates.length ? this.savedStates[this.loopIndex] : 0;
                        if (this.activeBlock.hitCount == 1) {
                            this.activeBlock.position.y += 0.3F;
                            this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                        } else if (this.activeBlock.hitCount == 2) {
                            this.activeBlock.position.y -= 0.3F;
                            this.activeBlock.moveTo(this.activeBlock.position.x, this.activeBlock.position.y);
                        }
                    }
                }

                // The flag goes back to its starting direction and side, and arm.moving 0 allows
                // launches again.
                if (this.flag != null) {
                    this.flag.direction = this.flag.startDirection;
                    this.arm.moving = 0.0F;
                    if (this.levelState.walkerSide == 1) {
                        this.flag.setPosition(12.0F, this.flag.position.y);
                    } else {
                        this.flag.setPosition(0.0F, this.flag.position.y);
                    }
                }
            }

            // The mode 1 throw further down requires slider.moveRange to be 0.
            if (this.levelState.destroysStone == 1) {
                this.slider.setMoveRange(0.7F);
            }
        }

        // Runs the end sequence, the blasts and the camera. The flag walks only during play.
        this.updateRelease(deltaSeconds);
        this.firstBlast.update(deltaSeconds);
        this.secondBlast.update(deltaSeconds);
        this.camera.update(deltaSeconds);
        if (this.flag != null && this.playable == 0) {
            this.flag.update(deltaSeconds);
        }

        // For each block: update its shards, move blocks with code 10 or higher other than 14,
        // restore blocks after contact, then test the stone and the active hook against it through
        // updateBody, which reads the activeBlock and loopIndex set here.
        for(this.loopIndex = 0; this.loopIndex < this.blocks.size(); ++this.loopIndex) {
            this.activeBlock = this.blocks.get(this.loopIndex);
            if (this.activeBlock.shards.active == 1) {
                this.activeBlock.shards.update(deltaSeconds);
            }

            if (this.activeBlock.code >= 10 && this.activeBlock.code != 14) {
                this.activeBlock.update(deltaSeconds);
            }

            // A body counts as clear when its centre is farther than the two half sizes plus 0.1
            // on either axis. A block 1 wide and a stone 0.4 wide are clear once their centres are
            // more than 0.8 apart in x. Codes 4, 2, 3, 6, 8 and 9 get resting back once the stone,
            // and the hook if active, are clear; code 1 gets state 0 so it can respond again.
            if (this.activeBlock.code != 4 && this.activeBlock.code != 2 && this.activeBlock.code != 3 && this.activeBlock.code != 6 && this.activeBlock.code != 8 && this.activeBlock.code != 9) {
                if (this.activeBlock.code == 1 && (Math.abs(this.activeBlock.position.x - this.stone.position.x) > this.activeBlock.width / 2.0F + this.stone.width / 2.0F + 0.1F || Math.abs(this.activeBlock.position.y - this.stone.position.y) > this.activeBlock.height / 2.0F + this.stone.height / 2.0F + 0.1F)) {
                    if (this.hook.active == 1) {
                        if (Math.abs(this.activeBlock.position.x - this.hook.position.x) > this.activeBlock.width / 2.0F + this.hook.width / 2.0F + 0.1F || Math.abs(this.activeBlock.position.y - this.hook.position.y) > this.activeBlock.height / 2.0F + this.hook.height / 2.0F + 0.1F) {
                            this.activeBlock.state = 0;
                        }
                    } else {
                        this.activeBlock.state = 0;
                    }
                }
            } else if (Math.abs(this.activeBlock.position.x - this.stone.position.x) > this.activeBlock.width / 2.0F + this.stone.width / 2.0F + 0.1F || Math.abs(this.activeBlock.position.y - this.stone.position.y) > this.activeBlock.height / 2.0F + this.stone.height / 2.0F + 0.1F) {
                if (this.hook.active == 1) {
                    if (Math.abs(this.activeBlock.position.x - this.hook.position.x) > this.activeBlock.width / 2.0F + this.hook.width / 2.0F + 0.1F || Math.abs(this.activeBlock.position.y - this.hook.position.y) > this.activeBlock.height / 2.0F + this.hook.height / 2.0F + 0.1F) {
                        this.activeBlock.resting = 1.0F;
                    }
                } else {
                    this.activeBlock.resting = 1.0F;
                }
            }

            this.updateBody(this.stone, deltaSeconds);
            if (this.hook.active == 1) {
                this.updateBody(this.hook, deltaSeconds);
            }
        }

        // A press while the tutorial step is 1, with two or more rounds thrown, stops here. It
        // never reaches the mode 1 throw, the flag check or the release trigger.
        if (eventType == 1 && this.roundCount >= 2 && GameData.tutorialStep == 1) {
            return;
        }

        // Mode 1 throw: a press right of x 7 while the slider is idle and its moveRange is 0.
        if (eventType == 1 && this.slider.falling == 0.0F && touch.x > 7.0F && this.slider.moveRange == 0.0F && GameData.mode == 1) {
            if (GameData.tutorialStep == 2) {
                GameData.tutorialStep = 1;
            }

            if (GameData.tutorialStep == 3) {
                this.tipState = 0;
            }

            // With a hint shown, a size up to 9% below the solution snaps to it. For a solution of
            // 0.8, sizes from 0.728 to 0.8 become 0.8.
            if (this.hintState == 1 && this.levelState.solution - this.slider.size <= 9.0F * this.levelState.solution / 100.0F && this.levelState.solution >= this.slider.size) {
                this.slider.setSize(this.levelState.solution);
            }

            this.canShoot = 0;
            this.slider.position.y = FallingStone.restY;
            this.slider.floorY = this.slider.size / 2.0F + 1.2F + this.slider.size / 5.2F;
            this.slider.startFalling();
            this.arm.offset = 0.0F;
            ++this.roundCount;
            MainActivity.adManager.requestInterstitial();
        }

        // While play continues, a walking flag that comes within 1 of the arm stops there. Debris
        // flies away from it, its direction becomes -1, and arm.moving -1 blocks further launches
        // until the round reset. A stone without cooldown is kicked with (0, 5) and counts as a
        // round if the slider was at rest.
        if (this.flag != null && this.throwState == 0 && this.flag.direction != -1) {
            if (this.arm.moving == 0.0F && this.playable == 0 && (this.flag.direction == 1 && this.flag.position.x < this.arm.position.x + 1.0F || this.flag.direction == 0 && this.flag.position.x > this.arm.position.x - 1.0F)) {
                StoneThrowAssets.playSound(StoneThrowAssets.screamSound);
                if (this.flag.direction == 1) {
                    this.burstFx.emit(new Vector2(this.flag.position.x, this.flag.position.y), -7.0F, 7.0F, 10, 30.0F);
                } else {
                    this.burstFx.emit(new Vector2(this.flag.position.x, this.flag.position.y), 7.0F, 7.0F, 10, 30.0F);
                }

                this.flag.direction = -1;
                this.arm.moving = -1.0F;
                if (this.stone.cooldown == 0.0F) {
                    this.canShoot = 0;
                    this.stone.kick(0.0F, 5.0F);
                    this.hook.active = 0;
                    if (this.slider.position.y == FallingStone.restY) {
                        ++this.roundCount;
                    }
                }

                // The slider is placed just below FallingStone.restY, so the round reset does
                // not fire until the stone respawns and puts the slider back.
                this.slider.position.y = FallingStone.restY - 0.01F;
            }
        }

        // Launch. It needs the slider's bottom at or below the arm, an idle arm, a stone without
        // cooldown and a drop that has not fired yet. Setting slider.mode to 1 limits it to once
        // per drop until the round reset.
        if (this.slider.position.y - this.slider.size / 2.0F <= this.arm.position.y && this.arm.moving == 0.0F && this.stone.cooldown == 0.0F && this.slider.mode == 0) {
            this.arm.start(this.slider.size);
            if (GameData.mode == 1) {
                // Mode 1 uses the slider size as the launch factor: a size of 0.7 gives 7.35 on
                // both axes.
                this.stone.kick(this.slider.size * 10.5F, this.slider.size * 10.5F);
            } else {
                if (this.hintState == 0) {
                    // Without a hint, a factor within 0.01 of the solution (0.02 outside world 1)
                    // snaps to it exactly. The path is then recomputed and cut, and rope.restore
                    // is called. With a hint shown, the snap range is 0.02.
                    if (Math.abs(this.levelState.solution - this.dragPoint.x) <= 0.01F || Math.abs(this.levelState.solution - this.dragPoint.x) <= 0.02F && GameData.worldId != 1) {
                        this.dragPoint.x = this.levelState.solution;
                        this.dragPoint.y = this.levelState.solution;
                        this.rope.aim(this.ropeTarget, this.dragPoint, 0.0F);
                    } else {
                        this.rope.aim(this.ropeTarget, this.dragPoint, 0.0F);
                    }

                    this.rope.computePath(0);
                    this.markFallPoints();
                    this.rope.restore();
                } else if (Math.abs(this.levelState.solution - this.dragPoint.x) <= 0.02F) {
                    this.dragPoint.x = this.levelState.solution;
                    this.dragPoint.y = this.levelState.solution;
                    this.rope.aim(this.ropeTarget, this.dragPoint, 0.0F);
                    this.rope.computePath(0);
                    this.markFallPoints();
                }

                // After the kick the factor is zeroed, so the next aim starts from nothing.
                this.stone.kick(this.dragPoint.x * 10.5F, this.dragPoint.y * 10.5F);
                this.camera.reset();
                this.anchor.rotation = -10.0F;
                this.dragPoint.x = 0.0F;
                this.dragPoint.y = 0.0F;
            }

            this.slider.mode = 1;
            // On destroysStone levels the launch adds a rock sound and falling debris.
            if (this.levelState.destroysStone == 1) {
                StoneThrowAssets.playSoundAtVolume(StoneThrowAssets.rockSound, 0.7F);
                this.burstFx.emit(new Vector2(this.slider.position.x, this.slider.position.y), 0.0F, -5.0F, 6, 30.0F);
            }
        }

        this.settleBodies();
    }

    /**
     * Runs the end sequence. The first call after throwState turns non-zero sets endPhase, may
     * play the trumpet, picks speedScale, clears listener when sound is on and zeroes elapsed.
     * When throwState is 1 and GameData.currentLevelType is 0, it then spawns up to three smoke
     * groups during the first 4 seconds.
     */
    public void updateRelease(float deltaSeconds) {
        if (this.elapsed > 0.5F && this.phase == 1) {
            this.phase = 0;
        }

        if (this.roundOver == 0 && this.throwState != 0) {
            if (this.throwState != 1 && this.throwState != 3) {
                this.endPhase = 2;
            } else {
                this.endPhase = 1;
            }

            // The trumpet plays for a level finished in at most one throw, or for endPhase 1 on
            // level 250.
            if (this.roundCount <= 1 || this.endPhase == 1 && this.levelIndex == 250) {
                StoneThrowAssets.playSound(StoneThrowAssets.trumpetSound);
            }

            this.roundOver = 1;
            this.elapsed = 0.0F;
            if (this.roundCount <= 3) {
                this.speedScale = 1.5F;
            } else if (this.roundCount <= 7) {
                this.speedScale = 1.0F;
            } else {
                this.speedScale = 0.5F;
            }

            if (GameData.soundEnabled) {
                this.listener.clear();
            }
        }

        if (this.throwState == 0 || !(this.elapsed < 4.0F) || GameData.currentLevelType != 0 || this.throwState != 1) {
            return;
        }

        this.smokeA.update(deltaSeconds);
        this.smokeB.update(deltaSeconds);
        this.smokeC.update(deltaSeconds);
        // At most one group spawns per frame, at 0.5, 1.0 and 1.5 seconds. Fewer throws give more
        // smoke: up to 3 throws spawn all three, 4 to 7 spawn two, and more than 7 only smokeA.
        // After 5 throws, for example, smokeA and smokeB spawn.
        if (this.elapsed > 0.5F && this.spawnedA == 0) {
            this.listener.flush();
            this.smokeA.spawn(new Vector2(2.0F, 0.0F), 7.0F, 4.0F);
            this.spawnedA = 1;
        } else if (this.elapsed > 1.0F && this.spawnedB == 0 && this.roundCount <= 7) {
            this.listener.flush();
            this.smokeB.spawn(new Vector2(6.0F, 0.0F), 7.0F, 4.0F);
            this.spawnedB = 1;
        } else if (this.elapsed > 1.5F && this.spawnedC == 0 && this.roundCount <= 3) {
            this.listener.flush();
            this.smokeC.spawn(new Vector2(4.0F, 0.0F), 7.0F, 4.0F);
            this.spawnedC = 1;
        }

    }

    /**
     * Callback for the end sequence: clear is called once when it starts with sound on, and flush
     * is called before each smoke spawn.
     */
    public interface TrimmableCache {
        void flush();

        void clear();
    }
}
