/*
 * Checks the game's rules one at a time against the running activity: saved settings and their
 * checksum, level files, the level wall, how a drag maps to throw strength and snaps, hints, round
 * reloads, the timed round, ad pacing, the editor, and how bodies meet each obstacle code. Most
 * tests open a level, feed the shared touch and drag vectors into ThrowLevel.update, and step
 * 0.017 s frames. levelWith replaces a level's blocks with chosen rows. hit then places the stone
 * just left of one block and runs the frame of contact.
 */
package com.bravevan.stonethrownew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import math.Vector2;

/** The rules the jobs rest on, grouped by the part that holds them. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameTestBase {
    /**
     * JUnit builds a fresh instance for each test, so these start at (1, 3) and (0, 0) every time.
     * Within a test, set calls overwrite them, which is why hit puts touch back at (1, 3).
     */
    final Vector2 touch = new Vector2(1, 3), drag = new Vector2();

    // --- GameData: files and checksum

    @Test
    public void bestScoreKeepsItsChecksumOnlyRisesAndIsResetWhenTampered() throws Exception {
        // Pins the checksum function, since a change would make every saved best score fail its
        // check on load.
        assertEquals(275087020, GameData.checksum(1));
        GameData.saveSettings(host.activity.getFileIO(), 50);
        // Saving 20 after 50 leaves 50: the stored best score only rises.
        GameData.saveSettings(host.activity.getFileIO(), 20);
        GameData.loadSettings(host.activity.getFileIO());
        assertEquals(50, GameData.bestScore);

        File settings = new File(host.activity.getFilesDir(), "settings");
        List<String> lines = Files.readAllLines(settings.toPath());
        // Index 5 of the settings file holds the checksum. Writing the checksum of 51 while the
        // score stays 50 makes them disagree, so loading resets both to 0.
        lines.set(5, Integer.toString(GameData.checksum(51)));
        Files.write(settings.toPath(), lines);
        GameData.loadSettings(host.activity.getFileIO());
        assertEquals(0, GameData.bestScore);
        assertEquals(0, GameData.bestScoreChecksum);

        // Here the checksum and the score 1001 agree, yet loading still gives 0, so a score that
        // large is refused.
        lines.set(5, Integer.toString(GameData.checksum(1001)));
        lines.set(6, "1001");
        Files.write(settings.toPath(), lines);
        GameData.loadSettings(host.activity.getFileIO());
        assertEquals(0, GameData.bestScore);
    }

    @Test
    public void aLevelKeepsItsFewestThrowsAndAShortSettingsFileSkipsTheScores() throws Exception {
        GameData.saveHighScoresWorld1(host.activity.getFileIO(), 1, 3);
        // Saving 5 over 3 keeps 3 and saving 2 replaces it: each level keeps its fewest throws.
        GameData.saveHighScoresWorld1(host.activity.getFileIO(), 1, 5);
        assertEquals(3, GameData.highScoresWorld1[0]);
        GameData.saveHighScoresWorld1(host.activity.getFileIO(), 1, 2);
        assertEquals(2, GameData.highScoresWorld1[0]);

        // A three-line settings file ends before the scores, so they load as -1. Its first line,
        // false, still turns sound off, and the savegame's first line gives savedScore 7.
        Files.write(new File(host.activity.getFilesDir(), "settings").toPath(), Arrays.asList("false", "true", "3"));
        Files.write(new File(host.activity.getFilesDir(), "savegame").toPath(), Arrays.asList("7", "1", "2", "3", "4", "5"));
        GameData.loadSettings(host.activity.getFileIO());
        assertEquals(-1, GameData.highScoresWorld1[0]);
        assertEquals(7, GameData.savedScore);
        assertFalse(GameData.soundEnabled);
    }

    @Test
    public void levelFilesSizeEachBlockKindAndTheWalkerIsReadOnlyForItsLevels() {
        // Indexed by block code, so a later block of the same code overwrites an earlier one. Only
        // the bounds entries (2 and 3) are checked below.
        float[][] sizes = new float[15][];
        for (int index = 1; index <= 100; index++)
            for (ThrownStone block : GameData.loadLevel(host.activity.getFileIO(), index))
                sizes[block.code] = new float[] {block.width, block.height, block.bounds.width, block.bounds.height};
        // Bounds per code 0 to 14: code 4 is 0.2 by 1.8, 5 is 0.4 by about 0.43, 7 is 0.81 by 0.9,
        // 10 to 12 are 1.5 by 0.25, 13 is 0.4 square and the rest are 0.2 by 0.6.
        float[][] expected = {{0.2f, 0.6f}, {0.2f, 0.6f}, {0.2f, 0.6f}, {0.2f, 0.6f}, {0.2f, 1.8f}, {0.4f, 0.42857146f}, {0.2f, 0.6f},
                {0.81f, 0.9f}, {0.2f, 0.6f}, {0.2f, 0.6f}, {1.5f, 0.25f}, {1.5f, 0.25f}, {1.5f, 0.25f}, {0.4f, 0.4f}, {0.2f, 0.6f}};
        for (int code = 0; code < 15; code++) {
            assertEquals(expected[code][0], sizes[code][2], 0.001f);
            assertEquals(expected[code][1], sizes[code][3], 0.001f);
        }
        GameScreen2.hitIndex = 36;
        // Level 36 gets a walker only when hitIndex is 36. With hitIndex 35 the same load gives
        // walkerSide -1.
        assertTrue(GameData.loadLevelParams(host.activity.getFileIO(), 36).walkerSide != -1);
        GameScreen2.hitIndex = 35;
        assertEquals(-1, GameData.loadLevelParams(host.activity.getFileIO(), 36).walkerSide);
    }

    // --- the level wall

    @Test
    public void wallMarksSkippedLevelsCountsOneThrowClearsAndScrollsToTheFirstOpenRow() {
        // Levels 1 to 30 are marked as one-throw clears, then level 4 (index 3) is set to 1000.
        // That brick shows type 5, brick 30 shows type 4, and oneThrowCount drops to 29.
        Arrays.fill(GameData.highScoresWorld1, 0, 30, 1);
        GameData.highScoresWorld1[3] = 1000;
        GameScreen2 wall = new GameScreen2(host.activity);
        assertEquals(5, wall.bricks.get(3).type);
        assertEquals(4, wall.bricks.get(30).type);
        assertEquals(29, wall.oneThrowCount);
        assertEquals(43.6f - 12, wall.camera.position.y, 0.01f);
    }

    // --- the throw: snapping, clamping and hints

    @Test
    public void aThrowNearTheSolutionSnapsToItWithinTheWorldsMargin() {
        // In world 1, 0.708 lies within the margin of level 1's 0.7 and snaps to exactly 0.7 ×
        // 10.5, while 0.715 is outside and keeps its own strength. In world 2, a throw 0.015 over
        // the stored strength still snaps.
        assertEquals(0.7f * 10.5f, throwAt(1, 1, 0.708f), 0.0001f);
        assertEquals(0.715f * 10.5f, throwAt(1, 1, 0.715f), 0.01f);
        assertEquals(storedStrength(1) * 10.5f, throwAt(2, 1, storedStrength(1) + 0.015f), 0.0001f);
    }

    /**
     * Drags right from (1, 3) to the x that maps to the strength, releases on the next frame and
     * returns the launch x velocity, strength × 10.5 after any snap. For 0.708 the drag is about
     * 2.33 units.
     */
    private float throwAt(int world, int index, float strength) {
        ThrowLevel level = open(world, index).gameState;
        drag.set(touch.x + (strength - 0.3f) / 0.175f, touch.y);
        level.update(0.017f, 0, 2, touch, drag);
        level.update(0.017f, 0, 3, touch, drag);
        return level.stone.velocity.x;
    }

    @Test
    public void dragIsClampedAndReleaseFallsBackToTheOldestOfThreeSamples() {
        ThrowLevel level = open(1, 1).gameState;
        // A 9-unit drag would give 0.3 + 9 × 0.175 = 1.875, clamped to 1.0. A 1-unit drag left
        // would give 0.125, clamped to 0.3.
        level.update(0.017f, 0, 2, touch, drag.set(touch.x + 9, touch.y));
        assertEquals(1.0f, level.dragPoint.x, 0.0001f);
        level.update(0.017f, 0, 2, touch, drag.set(touch.x - 1, touch.y));
        assertEquals(0.3f, level.dragPoint.x, 0.0001f);
        // The three samples are 1.0, 0.3 and then 0.65 (a 2-unit drag). Release launches with the
        // oldest of the three, 1.0, so vx is 10.5 rather than 0.65 × 10.5.
        level.update(0.017f, 0, 2, touch, drag.set(touch.x + 2, touch.y));
        level.update(0.017f, 0, 3, touch, drag);
        assertEquals(0, level.canShoot);
        assertEquals(1.0f * 10.5f, level.stone.velocity.x, 0.0001f);
    }

    @Test
    public void aHintSetsTheSliderAwayFromTheSolutionAndTracesItToTheFirstBlock() {
        ThrowLevel level = open(1, 1).gameState;
        // A static request, read on the next frame. With level 1's solution the slider goes to
        // 0.5, and with 0.55 it goes to 0.8, never onto the solution itself.
        ThrowLevel.hintRequested = 1;
        level.update(0.017f, 0, 0, touch, drag);
        assertEquals(0.5f, level.slider.size, 0);
        // The rope's last point must land within 0.5 in x and 0.6 in y of the first block.
        Vector2 last = level.rope.points[level.rope.pointCount - 1];
        ThrownStone target = level.blocks.get(0);
        assertTrue(Math.abs(last.x - target.position.x) < 0.5f && Math.abs(last.y - target.position.y) < 0.6f);

        level.levelState.solution = 0.55f;
        ThrowLevel.hintRequested = 1;
        level.update(0.017f, 0, 0, touch, drag);
        assertEquals(0.8f, level.slider.size, 0);
    }

    @Test
    public void dropModeSnapsASizeUpToNinePercentUnderTheHintedSolution() {
        // The mode must be set before open so the level is built for dropping.
        GameData.mode = 1;
        ThrowLevel level = open(1, 2).gameState;
        level.hintState = 1;
        // 0.73 is 0.07 under 0.8, about 8.75 %, so it snaps up. 0.72 is 0.08 under, exactly 10 %,
        // so it stays.
        level.levelState.solution = 0.8f;
        level.slider.setSize(0.73f);
        level.update(0.017f, 0, 1, touch.set(11.8f, 7.8f), drag);
        assertEquals(0.8f, level.slider.size, 0);

        level = open(1, 2).gameState;
        level.hintState = 1;
        level.levelState.solution = 0.8f;
        level.slider.setSize(0.72f);
        // touch still holds (11.8, 7.8) from the set above, so this tap hits the same point.
        level.update(0.017f, 0, 1, touch, drag);
        assertEquals(0.72f, level.slider.size, 0);
    }

    // --- a round: re-arming and reloading

    @Test
    public void obstaclesReArmOnceBothBodiesHaveLeftThem() {
        // Code 2 (the board) is disarmed by a hit, with resting 0. Code 1 (the bar) keeps resting
        // 1 and sets state 1 instead. Moving the stone to (1, 7), clear of both, and running one
        // frame restores resting 1 and state 0.
        ThrowLevel level = levelWith(new float[][] {{10, 7, 0}, {5, 4, 2}, {5, 6, 1}});
        ThrownStone board = level.blocks.get(1), bar = level.blocks.get(2);
        hit(level, board);
        assertEquals(0f, board.resting, 0);
        hit(level, bar);
        assertEquals(1f, bar.resting, 0);
        assertEquals(1, bar.state);
        level.stone.setPosition(1, 7);
        level.update(0.017f, 0, 0, touch, drag);
        assertEquals(1f, board.resting, 0);
        assertEquals(0, bar.state);
    }

    @Test
    public void aRoundWithTargetsLeftReloadsTheLevelAndKeepsSteppedHeights() {
        ThrowLevel level = open(1, 4).gameState;
        ThrownStone stepped = level.blocks.get(0);
        assertEquals(14, stepped.code);
        float baseY = stepped.position.y;
        // Event 1 on the code-14 block steps it: the first tap raises it 0.3 above its base, the
        // second sets it 0.3 below.
        level.update(0.017f, 0, 1, touch.set(stepped.position.x, stepped.position.y), drag);
        assertEquals(baseY + 0.3f, stepped.position.y, 0.0001f);
        level.update(0.017f, 0, 1, touch.set(stepped.position.x, stepped.position.y), drag);
        assertEquals(baseY - 0.3f, stepped.position.y, 0.0001f);

        // Block 1 is cleared, the next shot is allowed and the slider is put at
        // FallingStone.restY. The frame then ends the round with a target left, which rebuilds the
        // blocks as new objects. Block 1 is restored and the stepped height survives.
        level.blocks.get(1).resting = 0;
        level.canShoot = 0;
        level.slider.setPosition(level.slider.position.x, FallingStone.restY);
        level.update(0.017f, 0, 0, touch.set(1, 3), drag);
        assertNotSame(stepped, level.blocks.get(0));
        assertEquals(baseY - 0.3f, level.blocks.get(0).position.y, 0.0001f);
        assertEquals(1f, level.blocks.get(1).resting, 0);
        assertEquals(0, level.throwState);
    }

    @Test
    public void theStoneWaitsForALaunchedBlockBeforeTheRoundEnds() {
        ThrowLevel level = levelWith(new float[][] {{5, 4, 7}, {6, 1.5f, 0}});
        hit(level, level.blocks.get(0));
        ThrownStone launched = level.blocks.get(0);
        assertEquals(1, launched.launched);
        // With cooldown 0 the stone below the floor would respawn, but it stays down while the
        // code-7 block is launched.
        level.stone.setPosition(1, -1);
        level.stone.cooldown = 0;
        level.update(0.017f, 0, 0, touch, drag);
        assertTrue(level.stone.position.y < 0); // not respawned while the block flies
        // Capped at 300 frames, so a block that never lands fails the assert below instead of
        // looping.
        for (int i = 0; i < 300 && launched.launched == 1; i++)
            level.update(0.017f, 0, 0, touch, drag);
        level.update(0.017f, 0, 0, touch, drag);
        assertEquals(level.stone.spawnY, level.stone.position.y, 0);
    }

    // --- the timed round

    @Test
    public void theClockWaitsForTheFadeAndTargetsScoreWithACombo() {
        // Index 0 opens the timed round, whose clock stays at 0 until the opening frames have run.
        GameScreen screen = open(1, 0);
        ThrowLevel level = screen.gameState;
        assertTrue(level.blocks.size() >= 1 && level.blocks.size() <= 7);
        assertEquals(0, screen.timeElapsed, 0);
        host.frames(70);
        assertTrue(screen.timeElapsed > 0);

        level.blocks = new ArrayList<>(Arrays.asList(new ThrownStone(5, 4), new ThrownStone(8, 4)));
        // Two plain targets hit in turn with comboMultiplier 1 score 3 in total, more than one
        // point each.
        level.comboMultiplier = 1;
        hit(level, level.blocks.get(0));
        hit(level, level.blocks.get(1));
        assertEquals(3, level.score);
    }

    // --- Ads

    @Test
    public void adsDropALoadInFlightStopAtTwentyShowsAndShowLevelOneOnce() {
        Ads ads = new Ads(host.activity, true);
        // With interstitialState -1 a request does nothing, so no ad becomes ready.
        ads.interstitialState = -1;
        ads.requestInterstitial();
        assertFalse(ads.interstitialReady);

        ads.interstitialState = 0;
        ads.requestInterstitial();
        // A second request and show for level 1 leave showCount at 1 with an ad still ready: level
        // 1 shows only once.
        ads.showInterstitialForLevel(1);
        ads.requestInterstitial();
        ads.showInterstitialForLevel(1);
        assertEquals(1, ads.showCount);
        assertTrue(ads.interstitialReady);

        // At 20 shows a show adds nothing and a request leaves the state at 0, so loading stops
        // too.
        ads.showCount = 20;
        ads.showInterstitialForLevel(0);
        assertEquals(20, ads.showCount);
        ads.interstitialState = 0;
        ads.requestInterstitial();
        assertEquals(0, ads.interstitialState);

        ads.showCount = 0;
        ads.requestInterstitial();
        // From showCount 0 with an ad requested, showing for level 7 leaves the activity
        // finishing.
        ads.showInterstitialForLevel(7);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void rewardedAdsSayWhenNothingCanBeShown() {
        // Without ads enabled the toast says none are available. With them enabled but nothing
        // loaded it asks to try later. Either way no hint is granted.
        new Ads(host.activity, false).showRewardedOnUi();
        assertEquals("No Ads Available", ShadowToast.getTextOfLatestToast());
        new Ads(host.activity, true).showRewardedOnUi();
        assertEquals("No Ads To Show. Try Later!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ThrowLevel.hintRequested);
    }

    // --- the editor

    @Test
    public void editorTapsCycleBlockCodesAndSizes() {
        ThrowLevel level = levelWith(new float[][] {{5, 4, 0}, {8, 4, 2}, {8, 6, 3}, {5, 6, 10}});
        // playable 1 makes handleTap act as the editor on the tapped block.
        level.playable = 1;
        // Each row is one block's code before and after each tap: 0 goes through 4, 5 and 7 back
        // to 0, 2 and 8 swap, 3 and 9 swap, and 10 goes through 13 back to 10.
        int[][] cycles = {{0, 4, 5, 7, 0}, {2, 8, 2}, {3, 9, 3}, {10, 11, 12, 13, 10}};
        for (int i = 0; i < cycles.length; i++) {
            ThrownStone block = level.blocks.get(i);
            for (int step = 1; step < cycles[i].length; step++) {
                level.handleTap(1, new Vector2(block.position.x, block.position.y), drag);
                assertEquals(cycles[i][step], block.code);
            }
        }
        // The size follows the code: back at 0 the block is 0.2 wide, and back at 10 it is 1.5.
        assertEquals(0.2f, level.blocks.get(0).bounds.width, 0.001f);
        assertEquals(1.5f, level.blocks.get(3).bounds.width, 0.001f);
    }

    // --- bodies and each obstacle code

    @Test
    public void theDottedPathIsTheFlight() {
        Trajectory rope = new Trajectory(0, 0);
        Vector2 start = new Vector2(0.55f, 2.3f), strength = new Vector2(0.8f, 0.8f);
        rope.aim(start, strength, 0);
        rope.computePath(0);
        Body stone = new Body(0.55f, 2.3f);
        stone.kick(0.8f * 10.5f, 0.8f * 10.5f);
        // Each base point must equal the body's position after one more 0.017 s step, so the
        // preview and the real flight integrate alike.
        for (int i = 0; i < rope.baseCount; i++) {
            stone.update(0.017f);
            assertEquals(rope.basePoints[i].x, stone.position.x, 0.001f);
            assertEquals(rope.basePoints[i].y, stone.position.y, 0.001f);
        }
    }

    @Test
    public void eachObstacleDeflectsAsItIsDrawn() {
        // code, start velocity, expected velocity, stays armed
        float[][] cases = {{1, 4, 1, -4, 1, 1}, {6, 4, 1, -4, 1, 0}, {2, 4, 0, -2, 3.4641f, 0}, {9, 4, 0, -2, 3.4641f, 0},
                {3, 4, 0, -2, -3.4641f, 0}, {8, 4, 0, -2, -3.4641f, 0}, {10, 1, -4, 1, 4, 0}, {11, 1, -4, 1, 4, 0}, {12, 1, -4, 1, 4, 0}};
        for (float[] c : cases) {
            Body body = new Body(0, 0);
            body.velocity.set(c[1], c[2]);
            assertEquals(c[5], body.hitResponse(0, 0.1f, 0.2f, 0, (int) c[0]), 0);
            assertEquals("code " + c[0], c[3], body.velocity.x, 0.001f);
            assertEquals("code " + c[0], c[4], body.velocity.y, 0.001f);
        }
        Body body = new Body(0, 0);
        ThrownStone block = new ThrownStone(0, 0);
        body.velocity.set(3, -4);
        body.collide(0, 0.5f, block); // falls onto the top face
        assertEquals(3, body.velocity.x, 0);
        assertEquals(4, body.velocity.y, 0);
        body.velocity.set(3, -4);
        // Level with the block's centre, only x flips: (3, -4) becomes (-3, -4).
        body.collide(0, 0, block); // meets a side
        assertEquals(-3, body.velocity.x, 0);
        assertEquals(-4, body.velocity.y, 0);
    }

    @Test
    public void bombsBreakNearbyTargetsLaunchedBlocksBreakWhatTheyCrossAndHooksSplitTheThrow() {
        // The code-5 bomb at x 5 breaks the target 1.5 away at 6.5 but not the one 3 away at 8.
        ThrowLevel level = levelWith(new float[][] {{5, 4, 5}, {6.5f, 4, 0}, {8, 4, 0}});
        hit(level, level.blocks.get(0));
        assertEquals(1, level.firstBlast.launched);
        assertEquals(0f, level.blocks.get(1).resting, 0);
        assertEquals(1f, level.blocks.get(2).resting, 0);

        // The launched code-7 block breaks the target just below it within 20 frames.
        level = levelWith(new float[][] {{5, 4, 7}, {5.1f, 3.2f, 0}});
        hit(level, level.blocks.get(0));
        for (int i = 0; i < 20; i++)
            level.update(0.017f, 0, 0, touch, drag);
        assertEquals(0f, level.blocks.get(1).resting, 0);

        level = levelWith(new float[][] {{5, 4, 13}, {10, 7, 0}});
        hit(level, level.blocks.get(0));
        assertEquals(1, level.hook.active);
        double hookAngle = Math.toDegrees(Math.atan2(level.hook.velocity.y, level.hook.velocity.x));
        double stoneAngle = Math.toDegrees(Math.atan2(level.stone.velocity.y, level.stone.velocity.x));
        // The hook leaves 60° (±1°) counterclockwise of the stone's direction.
        assertEquals(60, hookAngle - stoneAngle, 1);

        level = levelWith(new float[][] {{5, 4, 10}, {10, 7, 0}});
        hit(level, level.blocks.get(0));
        for (int i = 0; i < 40; i++)
            level.update(0.017f, 0, 0, touch, drag);
        assertEquals(0f, level.blocks.get(0).fadeTimer, 0);
    }

    /** A level 1 whose blocks are {x, y, code} rows, sized as the level files size them. */
    private ThrowLevel levelWith(float[][] rows) {
        ThrowLevel level = open(1, 1).gameState;
        List<ThrownStone> blocks = new ArrayList<>();
        for (float[] row : rows) {
            ThrownStone block = new ThrownStone(row[0], row[1]);
            block.code = (int) row[2];
            // Codes 5, 7 and 10 to 13 get the widths and heights the level files use. moveTo comes
            // after resizing, so the block's placement uses the new size. Every other code keeps
            // the size the constructor gives.
            if (block.code == 5 || block.code == 7 || block.code >= 10 && block.code <= 13) {
                block.width = block.code == 5 || block.code == 13 ? 0.4f : block.code == 7 ? 0.81f : 1.5f;
                block.height = block.code == 5 || block.code == 13 ? 0.4f : block.code == 7 ? 0.9f : 0.25f;
                block.moveTo(row[0], row[1]);
            }
            blocks.add(block);
        }
        level.blocks = blocks;
        // The first row becomes focusBlock.
        level.focusBlock = blocks.get(0);
        return level;
    }

    /** Sends the stone level into the block from its left and runs the frame of contact. */
    private void hit(ThrowLevel level, ThrownStone block) {
        // The stone's centre sits 0.21 left of the block's left face, at the same height. For a
        // block at x 5 with width 0.2, that puts it at 4.69, moving right at 4.
        level.stone.setPosition(block.position.x - block.width / 2 - 0.21f, block.position.y);
        level.stone.velocity.set(4, 0.1f);
        // touch is reset to (1, 3) because earlier steps may have moved it.
        level.update(0.017f, 0, 0, touch.set(1, 3), drag);
    }
}
