package com.yuyakaido.android.cardstackview.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.Direction;

/**
 * Stand-in for CardStackView's smooth scroller (card-stack-view, not served by any registry): it
 * animates a released top card off the screen (ManualSwipe) or back to its place (ManualCancel)
 * by scrolling the RecyclerView, which CardStackLayoutManager turns into the card's displacement.
 */
public class CardStackSmoothScroller extends RecyclerView.SmoothScroller {

    /**
     * Only the manual types here; the library also scrolls for AutomaticSwipe and AutomaticRewind.
     */
    public enum ScrollType {
        ManualSwipe,
        ManualCancel
    }

    private final ScrollType type;
    private final CardStackLayoutManager manager;

    public CardStackSmoothScroller(ScrollType type, CardStackLayoutManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    protected void onStart() {
        CardStackState state = manager.getCardStackState();
        state.status = type == ScrollType.ManualSwipe
                ? CardStackState.Status.SwipeAnimating : CardStackState.Status.CancelAnimating;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State s,
                                 Action action) {
        CardStackState state = manager.getCardStackState();
        // The card's displacement goes down by each scrolled pixel, so scrolling by
        // (current - target) brings it to the target.
        int targetX = 0;
        int targetY = 0;
        AnimationSetting setting;
        if (type == ScrollType.ManualSwipe) {
            Direction direction = state.getDirection();
            targetX = state.dx;
            targetY = state.dy;
            if (direction == Direction.Left) {
                targetX = -2 * state.width;
            } else if (direction == Direction.Right) {
                targetX = 2 * state.width;
            } else if (direction == Direction.Top) {
                targetY = -2 * state.height;
            } else {
                targetY = 2 * state.height;
            }
            setting = manager.getCardStackSetting().swipeAnimationSetting;
        } else {
            setting = manager.getCardStackSetting().rewindAnimationSetting;
        }
        action.update(state.dx - targetX, state.dy - targetY, setting.getDuration(), setting.getInterpolator());
    }

    @Override
    protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state,
                                    Action action) {
        // The target is always the top card, which is laid out, so there is nothing to seek.
    }

    @Override
    protected void onStop() {
    }
}
