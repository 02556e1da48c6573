/*
 * Each test gets a new Host, and so a new MainActivity, after the static GameData and ThrowLevel
 * fields, which outlive activities within a run, have been set back. Helpers then open levels and
 * sling stones through Host's screen-pixel touches.
 */
package com.bravevan.stonethrownew;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

import org.junit.Before;

/** Starts the game fresh for each test, with the settings statics loadSettings keeps put back. */
public abstract class GameTestBase {
    Host host;

    @Before
    public void startGame() {
        GameData.soundEnabled = true;
        GameData.musicEnabled = true;
        GameData.fadeLevel = 0.6f;
        GameData.cheatEnabled = false;
        ThrowLevel.hintRequested = 0;
        host = new Host();
    }

    GameScreen level() {
        // The cast fails with ClassCastException when the current screen isn't a GameScreen.
        return (GameScreen) host.screen();
    }

    /** Opens a level as a tap on its brick in the wall does. */
    GameScreen open(int world, int index) {
        GameData.worldId = world;
        GameScreen2.hitIndex = index;
        host.activity.setScreen(new GameScreen(host.activity, 0, 1, false));
        host.frames(2);
        return level();
    }

    float storedStrength(int index) {
        // The solution stored in the level's saved params; tests feed it back as the sling
        // strength or the drop size.
        return GameData.loadLevelParams(host.activity.getFileIO(), index).solution;
    }

    /** Presses at (2, 5) on the field, drags right to the given strength, and lets go. */
    void sling(float strength) {
        // Drag distance grows with strength: 0.65 gives x = 2 + 0.35 / 0.175 = 4 field units.
        float x = 2 + (strength - 0.3f) / 0.175f;
        host.touch(ACTION_DOWN, Host.fieldX(2), Host.fieldY(5));
        for (int i = 0; i < 3; i++)
            host.touch(ACTION_MOVE, Host.fieldX(x), Host.fieldY(5));
        host.touch(ACTION_UP, Host.fieldX(x), Host.fieldY(5));
    }
}
