/*
 * Each test starts from GameTestBase's fresh Host, acts through taps and drags in UI or field
 * units, and checks screens, GameData statics, saved files, started intents, toasts and ad
 * counters. Steps chain, so a later assertion holds only if earlier taps left the expected screen
 * showing.
 */
package com.bravevan.stonethrownew;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import graphics.SpriteBatch;

/** One test for each thing the game offers, played through MainActivity as a player would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends GameTestBase {

    @Test
    public void startShowsTheTitleWithMusicFadingIn() {
        assertEquals(-1, level().gameState.levelIndex);
        assertTrue(StoneThrowAssets.backgroundMusic.isPlaying());
        // Thirty frames advance the looper 510 ms, enough for the fade level to pass the 0.6 that
        // GameTestBase set.
        host.frames(30);
        assertTrue(GameData.fadeLevel > 0.6f);
    }

    @Test
    public void titleLeadsToLevelOneFirstThenTheMenuAndOpensSettingsAndRating() {
        host.tapUi(240, 160);
        assertEquals(1, level().gameState.levelIndex);

        GameData.tutorialStep = 1; // the tutorial is over
        // A new GameScreen with true as its last argument, unlike open's false, serves as the
        // title again; two frames let it take over.
        host.activity.setScreen(new GameScreen(host.activity, 0, 1, true));
        host.frames(2);
        host.tapUi(240, 160);
        assertTrue(host.screen() instanceof MenuScreen);

        host.activity.setScreen(new GameScreen(host.activity, 0, 1, true));
        host.frames(2);
        GameData.launchCount = 3;
        // getNextStartedActivity returns null if the tap started nothing, so a missing intent
        // fails as a NullPointerException.
        host.tapUi(190, 84);
        assertEquals("market://details?id=com.bravevan.stonethrownew", host.nextIntent().getDataString());
        host.tapUi(20, 300);
        assertTrue(host.screen() instanceof ResultScreen);

        // The first back shows the title again and the second finishes the activity, by which
        // point a settings file must exist.
        host.back();
        assertEquals(-1, level().gameState.levelIndex);
        host.back();
        assertTrue(host.activity.isFinishing());
        assertTrue(new File(host.activity.getFilesDir(), "settings").exists());
    }

    @Test
    public void settingsToggleSoundAndMusicAndOpenDeveloperPageAndCredits() {
        // Settings opens from the title's top-left corner; the taps after it are in field units.
        host.tapUi(20, 300);
        host.tapField(8.1f, 3.5f);
        assertFalse(GameData.soundEnabled);
        // The same spot is tapped twice: the music stops on the first tap and plays again on the
        // second.
        host.tapField(5.85f, 3.5f);
        assertFalse(GameData.musicEnabled);
        assertFalse(StoneThrowAssets.backgroundMusic.isPlaying());
        host.tapField(5.85f, 3.5f);
        assertTrue(StoneThrowAssets.backgroundMusic.isPlaying());
        host.tapField(6, 5.4f);
        assertEquals("market://developer?id=Example+Studio", host.nextIntent().getDataString());
        // The bottom-right corner leads to the credits, a GameScene.
        host.tapField(11.5f, 0.5f);
        assertTrue(host.screen() instanceof GameScene);
    }

    @Test
    public void creditsOpenThePolicyAndGoBackToSettings() {
        host.tapUi(20, 300);
        host.tapField(11.5f, 0.5f);
        host.tapField(1, 0.3f);
        assertEquals("http://www.studio.example/ppapp.txt", host.nextIntent().getDataString());
        // Back from the credits returns to ResultScreen rather than to the title.
        host.back();
        assertTrue(host.screen() instanceof ResultScreen);
    }

    @Test
    public void menuReachesBothWallsTheTimedRoundModesShareAndMoreGames() {
        // With tutorialStep 1, the title tap goes to the menu instead of level 1.
        GameData.tutorialStep = 1;
        host.tapUi(240, 160);
        assertTrue(host.screen() instanceof MenuScreen);
        // Each wall button sets GameData.worldId before opening GameScreen2: the lower one gives
        // world 2, the upper one world 1.
        host.tapField(6, 5.0f);
        assertTrue(host.screen() instanceof GameScreen2);
        assertEquals(2, GameData.worldId);
        host.back();
        host.tapField(6, 6.2f);
        assertTrue(host.screen() instanceof GameScreen2);
        assertEquals(1, GameData.worldId);
        host.back();
        host.tapField(6, 2.6f);
        // Two taps on the same button set mode to 1, then back to 0.
        assertEquals(1, GameData.mode);
        host.tapField(6, 2.6f);
        assertEquals(0, GameData.mode);
        host.tapField(1.2f, 1.05f);
        assertEquals(Intent.ACTION_CHOOSER, host.nextIntent().getAction());
        host.tapField(10.8f, 1.0f);
        assertEquals("market://details?id=com.example.archeryblack", host.nextIntent().getDataString());
        // The last button starts the timed round, which reports levelIndex 0, as open(1, 0) does.
        host.tapField(6, 3.8f);
        assertEquals(0, level().gameState.levelIndex);
    }

    @Test
    public void levelWallShowsSavedScoresScrollsAndPlaysOpenBricks() {
        // The scores are set before GameScreen2 is built, so its bricks take their types from
        // them.
        GameData.highScoresWorld1[0] = 1;
        GameData.highScoresWorld1[1] = 5;
        GameData.highScoresWorld1[2] = 20;
        host.activity.setScreen(new GameScreen2(host.activity));
        host.frames(1);
        GameScreen2 wall = (GameScreen2) host.screen();
        int[] types = {3, 2, 1, 4, 0};
        for (int i = 0; i < types.length; i++)
            assertEquals(types[i], wall.bricks.get(i).type);

        // The drag covers 3 field units upward; the camera ends at 36.6, which is 3 below the 39.6
        // the test restores as the top row.
        host.touch(ACTION_DOWN, Host.fieldX(6), Host.fieldY(2));
        host.touch(ACTION_MOVE, Host.fieldX(6), Host.fieldY(5));
        host.touch(ACTION_UP, Host.fieldX(6), Host.fieldY(5));
        assertEquals(36.6f, wall.camera.position.y, 0.01f);

        wall.camera.position.y = 39.6f; // back at the top row
        host.tapField(9.8f, 6.2f); // brick 5 is locked
        assertTrue(host.screen() instanceof GameScreen2);
        host.tapField(7.8f, 6.2f);
        assertEquals(4, level().gameState.levelIndex);
        host.back();
        host.back();
        assertTrue(host.screen() instanceof MenuScreen);
    }

    @Test
    public void slingClearsALevelSavesItsScoreAndLeadsOnOrReplays() {
        // The level's own stored solution is used as the strength, so this throw should clear
        // level 1.
        GameScreen screen = open(1, 1);
        sling(storedStrength(1));
        // Two hundred frames give 3.4 s of looper time for the throw to finish.
        host.frames(200);
        assertEquals(3, screen.state);
        assertEquals(1, GameData.highScoresWorld1[0]);
        host.tapUi(240, 250); // upper half: replay
        assertEquals(1, level().gameState.levelIndex);

        // Replay made a new screen, so the reference is refreshed.
        screen = level();
        sling(storedStrength(1));
        host.frames(200);
        host.tapUi(240, 80); // lower half: next level
        screen = level();
        assertEquals(2, screen.gameState.levelIndex);

        sling(0.34f); // falls short, so the round reloads the level
        host.frames(200);
        assertEquals(1, screen.state);
        assertEquals(1, screen.gameState.canShoot);
        assertEquals(1, screen.gameState.roundCount);
        assertEquals(1f, screen.gameState.blocks.get(0).resting, 0);
    }

    @Test
    public void walkerKnocksTheStoneUp() {
        ThrowLevel level = open(1, 36).gameState;
        assertNotNull(level.flag);
        // Frames run one at a time, at most 600 (about 10 s), until the flag turns to direction
        // -1; the assert below fails otherwise.
        for (int i = 0; i < 600 && level.flag.direction != -1; i++)
            host.frames(1);
        assertEquals(-1, level.flag.direction);
        assertEquals(-1f, level.arm.moving, 0);
        host.frames(5);
        assertTrue(level.stone.position.y > level.stone.spawnY);
    }

    @Test
    public void hintsAreUsedOrEarnedByAnAdAndWorldTwoOffersASkip() {
        GameScreen screen = open(1, 3);
        // The field's bottom-centre button opens the hint dialog, state 7; its right button at
        // (286, 146) closes it, and its left button uses a hint.
        host.tapField(6, 0.6f);
        assertEquals(7, screen.state);
        host.tapUi(286, 146);
        assertEquals(1, screen.state);
        host.tapField(6, 0.6f);
        host.tapUi(212, 146);
        host.frames(1);
        assertEquals(1, screen.gameState.hintState);
        assertEquals(2, GameData.hintsLeft);
        assertTrue(screen.gameState.rope.pointCount > 0);
        assertEquals("hint shown", ShadowToast.getTextOfLatestToast());

        // With no hints left, the same left button still shows the hint, the path this test
        // credits to an ad.
        GameData.hintsLeft = 0;
        screen = open(1, 4);
        host.tapField(6, 0.6f);
        host.tapUi(212, 146);
        host.frames(1);
        assertEquals(1, screen.gameState.hintState);

        screen = open(2, 5);
        // hintRequested 1 is what the rewarded ad sets, as the ads test shows; in world 2 the left
        // button then skips the level, scoring level 5 at 1000 and opening level 6.
        ThrowLevel.hintRequested = 1;
        host.frames(1);
        host.tapField(6, 0.6f);
        assertEquals(7, screen.state);
        host.tapUi(212, 146);
        assertEquals(1000, GameData.highScoresWorld2[4]);
        assertEquals(6, level().gameState.levelIndex);
    }

    @Test
    public void tutorialHandMovesAndTheTipOpensTheHintDialog() {
        GameScreen screen = open(1, 1);
        // Opening level 1 sets tutorialStep to 3, and over 20 frames the hand, primaryBall, moves.
        assertEquals(3, GameData.tutorialStep);
        float x = screen.primaryBall.position.x;
        host.frames(20);
        assertNotEquals(x, screen.primaryBall.position.x);

        screen = open(1, 3);
        GameData.tutorialStep = 1;
        // With tutorialStep 1, two short throws on level 3 come before the tap on the tip.
        sling(0.34f);
        host.frames(200);
        sling(0.34f);
        host.frames(200);
        host.tapField(7.2f, 2.15f);
        assertEquals(7, screen.state);

        GameData.mode = 1; // a drop leaves the tutorial step at 3 on to level 3
        screen = open(1, 2);
        // The drop size is put on the slider directly; the top-right button drops the stone, and
        // 260 frames let the level end before the lower-half tap.
        screen.gameState.slider.setSize(storedStrength(2));
        host.tapField(11.5f, 7.7f);
        host.frames(260);
        host.tapUi(240, 80);
        screen = level();
        // A one-element array lets the anonymous subclass count end calls, since a captured local
        // must be effectively final.
        int[] ends = {0};
        screen.canvas = new SpriteBatch(host.activity.getGraphics(), 2000) {
            @Override
            public void end() {
                ends[0]++;
                super.end();
            }
        };
        host.frames(1);
        assertEquals(3, screen.gameState.levelIndex);
        assertEquals(1, ends[0]); // the HUD's frame is drawn to its end

        Ball hand = new Ball(400, 48, 300, 48, 20, 20, 50, 0, 0); // bounds in either order
        // After two updates x is below 400, and a third update must lower it further, so the hand
        // heads toward smaller x.
        hand.update(0.017f);
        hand.update(0.017f);
        x = hand.position.x;
        hand.update(0.017f);
        assertTrue(x < 400 && hand.position.x < x);
    }

    @Test
    public void pauseMenuContinuesOrLeavesAndBackShowsALoadedInterstitial() {
        GameScreen screen = open(1, 3);
        // Pausing puts the level in state 2, the pause menu; its right button at (336, 136)
        // continues play and its left button leaves.
        host.pause();
        assertEquals(2, screen.state);
        host.tapUi(336, 136);
        assertEquals(1, screen.state);
        host.pause();
        host.tapUi(144, 136);
        assertTrue(host.screen() instanceof GameScreen2);
        host.resume();

        open(1, 100);
        host.pause();
        int mode = GameData.mode;
        host.tapUi(144, 136); // the lift lands on the menu, under its timed-round button
        assertTrue(host.screen() instanceof MenuScreen);
        assertEquals(mode, GameData.mode);
        host.resume();

        screen = open(1, 6);
        // A short throw on level 6 leaves an interstitial ready; back shows it once and then
        // returns to the wall.
        sling(0.34f);
        assertTrue(MainActivity.adManager.interstitialReady);
        host.back();
        assertEquals(1, MainActivity.adManager.showCount);
        assertTrue(host.screen() instanceof GameScreen2);
    }

    @Test
    public void timedRoundRunsOutAtThreeMinutesAndKeepsTheBestScore() {
        GameScreen screen = open(1, 0);
        host.frames(120);
        assertTrue(screen.timeElapsed > 0);
        // Score 12 is planted so the end of the round has something to store.
        screen.gameState.score = 12;
        // The cap of 11,000 frames is 187 s at 17 ms each, past the three-minute limit.
        for (int frame = 0; frame < 11000 && screen.timeUpTimer.phase != 1; frame++)
            host.frames(1); // the clock runs out through the game loop, about 10,600 frames
        assertEquals(12, GameData.bestScore);
        // The best score is stored together with GameData.checksum of it.
        assertEquals(GameData.checksum(12), GameData.bestScoreChecksum);
        assertEquals(12, GameData.leaderboardScore);
        assertEquals(1, screen.timeUpTimer.phase);
        assertEquals(0, screen.gameState.score);
        host.tapField(6, 0.6f); // the leaderboard button
        assertEquals(7, GameData.pauseCount);
    }

    @Test
    public void dropModeSizesAndDropsTheStone() {
        GameData.mode = 1;
        GameScreen screen = open(1, 3);
        float size = storedStrength(3);
        // The drop slider maps drag x to size: size 0.85 means x = 2 + 0.15 × 10 = 3.5.
        float x = 2 + (size - 0.7f) * 10;
        host.touch(ACTION_DOWN, Host.fieldX(2), Host.fieldY(4));
        for (int i = 0; i < 3; i++)
            host.touch(ACTION_MOVE, Host.fieldX(x), Host.fieldY(4));
        host.touch(ACTION_UP, Host.fieldX(x), Host.fieldY(4));
        assertEquals(size, screen.gameState.slider.size, 0.001f);
        host.tapField(11.5f, 7.7f);
        host.frames(60);
        assertEquals(1, screen.gameState.burstFx.active); // a "will destroy" level bursts the stone
        host.frames(200);
        // State 3 is the state a cleared level reaches in the sling test.
        assertEquals(3, screen.state);
    }

    @Test
    public void progressIsWrittenAndReadBack() {
        // Scores go to slot level minus 1: level 1 goes to highScoresWorld1[0], and in world 2
        // level 3 goes to highScoresWorld2[2].
        GameData.saveHighScore(host.activity.getFileIO(), 1, 4);
        GameData.worldId = 2;
        GameData.saveHighScore(host.activity.getFileIO(), 3, 9);
        // soundEnabled is saved as false and then set true in memory, so reading false back shows
        // that loadSettings took it from the file.
        GameData.soundEnabled = false;
        GameData.saveSettings(host.activity.getFileIO(), 40);
        GameData.soundEnabled = true;
        GameData.loadSettings(host.activity.getFileIO());
        assertEquals(4, GameData.highScoresWorld1[0]);
        assertEquals(9, GameData.highScoresWorld2[2]);
        assertEquals(40, GameData.bestScore);
        assertFalse(GameData.soundEnabled);
    }

    @Test
    public void editorEditsAndSavesLevels() {
        GameScreen screen = open(1, 3);
        ThrowLevel level = screen.gameState;
        level.playable = 1;
        GameData.tutorialStep = 0;
        host.tapField(11, 7.5f);
        assertEquals(4, level.levelIndex);
        host.tapField(1, 7.5f);
        assertEquals(3, level.levelIndex);
        host.tapField(1, 3.5f);
        assertEquals(1, level.levelState.side);
        // Each pair is a bottom-row column and the code of the block that a tap there appends.
        int[][] adds = {{7, 0}, {8, 1}, {9, 2}, {10, 3}, {11, 6}, {3, 10}, {2, 14}};
        for (int[] add : adds) {
            host.tapField(add[0] + 0.5f, 0.5f);
            assertEquals(add[1], level.blocks.get(level.blocks.size() - 1).code);
        }
        host.tapField(5, 0.5f);
        assertEquals(adds.length + 1, level.blocks.size());
        ThrownStone target = level.blocks.get(0);
        // Tapping a block changes its code to 4; dragging it to field (8, 6) leaves it at (8,
        // 6.5).
        host.tapField(target.position.x, target.position.y);
        assertEquals(4, target.code);
        host.touch(ACTION_DOWN, Host.fieldX(target.position.x), Host.fieldY(target.position.y));
        host.touch(ACTION_MOVE, Host.fieldX(8), Host.fieldY(6));
        host.touch(ACTION_UP, Host.fieldX(8), Host.fieldY(6));
        assertEquals(8, target.position.x, 0.01f);
        assertEquals(6.5f, target.position.y, 0.01f);
        host.tapField(11.5f, 5); // right of where an added block can land
        assertEquals(1, level.levelState.walkerSide);
        assertNotNull(level.flag);
        host.tapField(0.5f, 5.5f);
        // The tap flips destroysStone, so the expected value is 1 minus what level 3's file held
        // before this test saved.
        assertEquals(1 - storedCount(), level.levelState.destroysStone);
        host.tapField(6, 7.5f);
        assertEquals("Params Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(host.activity.getFilesDir(), "w1/levels/L(3).txt").exists());
        assertEquals(2, open(1, 101).gameState.blocks.size()); // past the stored levels: two default blocks
    }

    /**
     * It is called inside the assert before the save tap, so it reads level 3's file as it was
     * before the save.
     */
    private int storedCount() {
        return GameData.loadLevelParams(host.activity.getFileIO(), 3).destroysStone;
    }

    @Test
    public void shareNamesABestScoreOverThirtyAndExitShowsALoadedAdBeforeClosing() {
        GameData.bestScore = 31;
        // The chooser intent carries the send intent in EXTRA_INTENT, whose text must start with
        // the best score of 31.
        Dialogs.shareTask.run();
        Intent share = host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Try to beat my score of 31"));

        GameData.tutorialStep = 1;
        host.tapUi(240, 160);
        host.back();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The exit dialog's negative button keeps the app running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.frames(1);
        assertFalse(host.activity.isFinishing());
        // With an interstitial requested, the positive button shows it once and finishes the
        // activity.
        MainActivity.adManager.requestInterstitial();
        host.back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.frames(1);
        assertEquals(1, MainActivity.adManager.showCount);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void adsLoadAndShowAndTheRewardedAdGrantsItsReward() {
        Ads ads = MainActivity.adManager;
        // A request makes the interstitial ready at once; showing it counts one show and clears
        // readiness.
        ads.requestInterstitial();
        assertTrue(ads.interstitialReady);
        ads.showInterstitialForLevel(0);
        assertEquals(1, ads.showCount);
        assertFalse(ads.interstitialReady);
        ads.requestRewarded();
        ads.showRewardedOnUi();
        assertEquals(1, ThrowLevel.hintRequested);
    }

    @Test
    public void pauseReleasesSheetsAndMusicAndResumeLoadsThemAgain() {
        // Pause must unload the main sheet and stop the music; resume, with its new surface, must
        // reload all three sheets and restart the music.
        host.pause();
        assertFalse(StoneThrowAssets.sheetMain.isLoaded());
        assertFalse(StoneThrowAssets.backgroundMusic.isPlaying());
        host.resume();
        assertTrue(StoneThrowAssets.sheetMain.isLoaded());
        assertTrue(StoneThrowAssets.sheetBlast.isLoaded());
        assertTrue(StoneThrowAssets.leaderboardSheet.isLoaded());
        assertTrue(StoneThrowAssets.backgroundMusic.isPlaying());
    }
}
