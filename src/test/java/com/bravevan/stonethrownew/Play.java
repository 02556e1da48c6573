/*
 * Runs the whole app from a step script in a system property. Each token becomes a touch, tap,
 * back, pause, resume or run of frames on a Host. After each step, report prints one line: the
 * current screen, a GameScreen's level and state, and any new toast, dialog or intents. The fields
 * toasts and dialog remember what was already printed, so each toast or dialog appears once across
 * the run.
 */
package com.bravevan.stonethrownew;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game and plays the steps given in -Dsteps, separated by spaces, at screen pixels of
 * the 960 x 640 surface: down:X,Y drag:X,Y up:X,Y tap:X,Y back pause resume frames:N. After each
 * step it prints the active screen and what the app showed.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        Host host = new Host();
        report(host, "start");
        // An unset or blank property still splits into one empty string, which is skipped, so only
        // the start line is printed.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty())
                continue;
            // Splitting on both colon and comma turns "down:120,300" into {"down", "120", "300"}.
            // A missing coordinate throws ArrayIndexOutOfBoundsException and a non-number throws
            // NumberFormatException, which ends the test.
            String[] parts = step.split("[:,]");
            switch (parts[0]) {
                case "down": host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(parts[1]), Float.parseFloat(parts[2])); break;
                case "drag": host.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(parts[1]), Float.parseFloat(parts[2])); break;
                case "up": host.touch(MotionEvent.ACTION_UP, Float.parseFloat(parts[1]), Float.parseFloat(parts[2])); break;
                case "tap": host.tap(Float.parseFloat(parts[1]), Float.parseFloat(parts[2])); break;
                case "back": host.back(); break;
                case "pause": host.pause(); break;
                case "resume": host.resume(); break;
                case "frames": host.frames(Integer.parseInt(parts[1])); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            report(host, step);
        }
    }

    /**
     * ShadowToast's count only grows, so a rise above this stored count means a toast appeared
     * since the last report.
     */
    private int toasts;
    /**
     * The latest dialog stays the latest until another is shown, so comparing by identity with
     * this one prints each dialog once.
     */
    private AlertDialog dialog;

    private void report(Host host, String step) {
        Object screen = host.screen();
        StringBuilder line = new StringBuilder(step + " -> " + (screen == null ? "no screen" : screen.getClass().getSimpleName()));
        if (screen instanceof GameScreen)
            line.append(" level ").append(((GameScreen) screen).gameState.levelIndex).append(" state ").append(((GameScreen) screen).state);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            line.append(" | toast \"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        if (latest != null && latest != dialog) {
            dialog = latest;
            line.append(" | dialog \"").append(org.robolectric.Shadows.shadowOf(latest).getTitle()).append('"');
        }
        // Drains every intent the host has queued since the last step, printing its data URI or,
        // when there is none, its EXTRA_TITLE.
        for (Intent intent; (intent = host.nextIntent()) != null; )
            line.append(" | intent ").append(intent.getAction()).append(' ').append(intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TITLE));
        System.out.println(line);
    }
}
