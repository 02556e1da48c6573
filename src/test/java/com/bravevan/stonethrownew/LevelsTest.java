/*
 * Loads every level of both worlds in both modes, checks each one's flag, stored strength range
 * and block variety, and requires a single throw at the stored strength to clear it. The test loop
 * sets the GameData statics and GameScreen2.hitIndex before each ThrowLevel is built.
 * clearsInOneThrow then drives update with synthetic input and steps idle frames until the throw
 * resolves.
 */
package com.bravevan.stonethrownew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import math.Vector2;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest extends GameTestBase {

    /** Throws once at the level's stored strength, by sling (mode 0) or drop (mode 1). */
    static boolean clearsInOneThrow(ThrowLevel level) {
        float strength = level.levelState.solution;
        // Inverts the sling's mapping, strength = 0.3 + 0.175 × horizontal drag; a stored 0.65
        // gives a drag 2 units right, to (3, 3).
        Vector2 touch = new Vector2(1, 3), drag = new Vector2(1 + (strength - 0.3f) / 0.175f, 3);
        if (GameData.mode == 0) {
            // Event 2 moves the drag point and event 3 releases, so both frames are needed to
            // launch.
            level.update(0.017f, 0, 2, touch, drag);
            level.update(0.017f, 0, 3, touch, drag);
        } else {
            // Drop mode takes its strength from the slider size, and the tap lands at (11.8, 7.8)
            // instead of a drag.
            level.slider.setSize(strength);
            touch.set(11.8f, 7.8f);
            level.update(0.017f, 0, 1, touch, drag);
        }
        // Caps the run at 1500 frames (25.5 s at 0.017 s), so a level that never resolves fails
        // rather than hangs.
        for (int frame = 0; frame < 1500 && level.throwState == 0 && level.canShoot == 0; frame++)
            level.update(0.017f, 0, 0, touch, drag);
        return level.throwState == 1;
    }

    @Test
    public void everyLevelOfBothWorldsClearsInOneThrowAtItsStoredStrength() {
        Set<Integer> codes = new HashSet<>(), sides = new HashSet<>(), destroy = new HashSet<>();
        for (int world = 1; world <= 2; world++) {
            for (int index = 1; index <= 100; index++) {
                for (int mode = 0; mode <= 1; mode++) {
                    GameData.worldId = world;
                    GameData.mode = mode;
                    GameScreen2.hitIndex = index;
                    // The statics are set first so the new level is built for this world, index
                    // and mode.
                    ThrowLevel level = new ThrowLevel(level().gameListener, false);
                    for (ThrownStone block : level.blocks)
                        codes.add(block.code);
                    sides.add(level.levelState.side);
                    destroy.add(level.levelState.destroysStone);
                    assertEquals(world == 1 && (index == 36 || index == 37 || index == 100), level.flag != null);
                    assertTrue(level.levelState.solution >= 0.45f && level.levelState.solution <= 1.0f);
                    assertTrue("world " + world + " level " + index + " mode " + mode, clearsInOneThrow(level));
                }
            }
        }
        // Across the 400 loads, all 15 block codes, both sides and both destroysStone values must
        // appear.
        assertEquals(15, codes.size());
        assertEquals(2, sides.size());
        assertEquals(2, destroy.size());
    }
}
