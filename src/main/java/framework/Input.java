/*
 * Touches are converted to TouchEvent records on the UI thread and queued in pending under its
 * lock. The game loop's pollTouchEvents moves them into events in one locked step, so each touch
 * is seen by exactly one poll. The returned list is reused, so a caller must finish with it before
 * the next poll.
 */
package framework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touches from the UI thread and hands them to the game loop. pollTouchEvents returns the
 * events since the last poll, in a list the next poll refills; dropPending drops what is still
 * pending.
 */
public class Input implements View.OnTouchListener {

    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2;
        public int type;
        public float x, y;
    }

    private final List<TouchEvent> pending = new ArrayList<>();
    private final List<TouchEvent> events = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TouchEvent touch = new TouchEvent();
        // getActionMasked strips the pointer index, so a second finger going down or up maps the
        // same way as the first.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touch.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.type = TouchEvent.TOUCH_UP;
                break;
            // Other actions are reported as unhandled and queue nothing.
            default:
                return false;
        }
        // getActionIndex names the pointer that changed; for ACTION_MOVE it is 0, so drags report
        // only the first pointer.
        touch.x = event.getX(event.getActionIndex());
        touch.y = event.getY(event.getActionIndex());
        synchronized (pending) {
            pending.add(touch);
        }
        return true;
    }

    public List<TouchEvent> pollTouchEvents() {
        synchronized (pending) {
            events.clear();
            events.addAll(pending);
            pending.clear();
        }
        return events;
    }

    public void dropPending() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
