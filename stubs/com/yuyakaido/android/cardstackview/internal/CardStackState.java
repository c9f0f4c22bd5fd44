package com.yuyakaido.android.cardstackview.internal;

import com.yuyakaido.android.cardstackview.Direction;

/**
 * Stand-in for CardStackView's internal state (card-stack-view, not served by any registry):
 * which card is on top and how far it is dragged.
 */
public class CardStackState {

    /**
     * These statuses are the stub's own; the library splits swiping into manual and automatic
     * steps and adds a rewind status.
     */
    public enum Status {
        Idle,
        Dragging,
        SwipeAnimating,
        CancelAnimating
    }

    public Status status = Status.Idle;
    public int width = 0;
    public int height = 0;
    /** The top card's displacement in pixels. */
    public int dx = 0;
    public int dy = 0;
    public int topPosition = 0;
    /** The position that becomes the top card when the running swipe ends. */
    public int targetPosition = 0;

    /** The direction the top card is displaced towards, along its larger displacement. */
    public Direction getDirection() {
        if (Math.abs(dy) > Math.abs(dx)) {
            return dy < 0 ? Direction.Top : Direction.Bottom;
        }
        return dx < 0 ? Direction.Left : Direction.Right;
    }

    /** The displacement as a fraction of the card size, 0 to 1. */
    public float getRatio() {
        if (width == 0 || height == 0) {
            return 0f;
        }
        float ratio = Math.max(Math.abs(dx) / (float) width, Math.abs(dy) / (float) height);
        return Math.min(ratio, 1f);
    }
}
