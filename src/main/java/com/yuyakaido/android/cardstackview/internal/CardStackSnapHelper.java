/*
 * Decides what happens to the top card of a CardStackLayoutManager when the user lets go.
 * findTargetSnapPosition stores the fling's absolute velocities and always names the top card.
 * findSnapView returns the top card only while it is displaced. calculateDistanceToFinalSnap,
 * which SnapHelper calls with the view to snap, uses the stored velocity and the drag distance to
 * start either a swipe scroller or a cancel scroller. It always returns a zero distance, so
 * SnapHelper never moves the view by itself.
 */
package com.yuyakaido.android.cardstackview.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

public class CardStackSnapHelper extends SnapHelper {
    /**
     * The last fling's absolute x and y velocities, stored by findTargetSnapPosition.
     */
    private int velocityX = 0;
    private int velocityY = 0;

    /**
     * Works through side effects: it may change the layout manager's swipe setting and state,
     * start a scroller and clear the velocities, while the caller gets only the zero distance.
     */
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView
    ) {
        // Any other layout manager falls through to the zero distance with no scrolling.
        if(layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardLayoutManager = (CardStackLayoutManager) layoutManager;
            // The top card's view is looked up only to check that it is laid out; the offsets are
            // read from targetView.
            View topView = cardLayoutManager.findViewByPosition(cardLayoutManager.getTopPosition());
            if(topView != null) {
                // Translations are truncated to int, so a card displaced by less than one pixel
                // counts as at rest.
                int dx = (int) targetView.getTranslationX();
                int dy = (int) targetView.getTranslationY();
                // A card already at rest needs no settle animation.
                if(dx != 0 || dy != 0) {
                    CardStackSetting setting = cardLayoutManager.getCardStackSetting();
                    // For example, a 120 px drag on a 400 px card gives 0.3, which does not exceed
                    // a 0.3 threshold.
                    float ratioX = ((float) Math.abs(dx)) / ((float) targetView.getWidth());
                    // The vertical fraction is measured against card height: a 90 px drag on a 600
                    // px card gives 0.15.
                    float ratioY = ((float) Math.abs(dy)) / ((float) targetView.getHeight());
                    // The larger of the two velocities picks the swipe animation speed.
                    int speed = velocityX < velocityY ? velocityY : velocityX;
                    // Only a Fast result counts below; any other result leaves the decision to the
                    // drag ratios.
                    com.yuyakaido.android.cardstackview.Duration swipeAnimationSetting = com.yuyakaido.android.cardstackview.Duration.fromVelocity(speed);
                    // A fast fling or a drag past the threshold in either axis swipes the card
                    if(swipeAnimationSetting == com.yuyakaido.android.cardstackview.Duration.Fast || setting.swipeThreshold < ratioX || setting.swipeThreshold < ratioY) {
                        // The direction comes from the layout manager's state and is not worked
                        // out here from dx and dy.
                        CardStackState direction = cardLayoutManager.getCardStackState();
                        if(setting.directions.contains(direction.getDirection())) {
                            // targetPosition becomes topPosition plus one, for example 5 when the
                            // top card is 4, and is set before the scroller starts.
                            direction.targetPosition = direction.topPosition + 1;
                            // The new swipe setting keeps the configured direction and
                            // interpolator but takes its duration from the velocity class, so the
                            // swipe animates at the speed the fling implied.
                            cardLayoutManager.setSwipeAnimationSetting(new com.yuyakaido.android.cardstackview.SwipeAnimationSetting.Builder()
                                    .setDirection(setting.swipeAnimationSetting.getDirection())
                                    .setDuration(swipeAnimationSetting.duration)
                                    .setInterpolator(setting.swipeAnimationSetting.getInterpolator())
                                    .build());
                            // The velocities are cleared once used, so a later snap without a
                            // fling does not reuse them.
                            velocityX = 0;
                            velocityY = 0;
                            RecyclerView.SmoothScroller smoothScroller = new CardStackSmoothScroller(
                                    CardStackSmoothScroller.ScrollType.ManualSwipe, cardLayoutManager
                            );
                            // The scroller targets the current top position, which still belongs
                            // to the card being swiped.
                            smoothScroller.setTargetPosition(cardLayoutManager.getTopPosition());
                            cardLayoutManager.startSmoothScroll(smoothScroller);
                        } else {
                            // The direction is not allowed, so the card animates back.
                            RecyclerView.SmoothScroller smoothScroller = new CardStackSmoothScroller(
                                    CardStackSmoothScroller.ScrollType.ManualCancel, cardLayoutManager
                            );
                            // The stored velocities are not cleared on this path, so they stay
                            // until the next fling overwrites them.
                            smoothScroller.setTargetPosition(cardLayoutManager.getTopPosition());
                            cardLayoutManager.startSmoothScroll(smoothScroller);
                        }
                    } else {
                        // The drag was too short and the fling was not fast, so the card returns
                        // to place.
                        RecyclerView.SmoothScroller smoothScroller = new CardStackSmoothScroller(
                                CardStackSmoothScroller.ScrollType.ManualCancel, cardLayoutManager
                        );
                        // For example, a 40 px drag on a 400 px card gives 0.1, below the 0.3
                        // default, so without a fast fling the card returns.
                        smoothScroller.setTargetPosition(cardLayoutManager.getTopPosition());
                        cardLayoutManager.startSmoothScroll(smoothScroller);
                    }
                }
            }
        }
        // Always returns {0, 0} so SnapHelper never scrolls by itself; all movement comes from the
        // scrollers started above.
        return new int[2];
    }

    /**
     * Returning null tells SnapHelper there is nothing to settle, so an undisplaced stack is left
     * alone when scrolling stops.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if(layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager cardLayoutManager = (CardStackLayoutManager) layoutManager;
            View topView = layoutManager.findViewByPosition(cardLayoutManager.getTopPosition());
            if(topView != null) {
                // Uses the same int truncation as calculateDistanceToFinalSnap, so both methods
                // agree on whether the card is at rest.
                int dx = (int) topView.getTranslationX();
                int dy = (int) topView.getTranslationY();
                // The top card is returned only while it is displaced; null means there is nothing
                // to snap.
                if(dx != 0 || dy != 0) {
                    return topView;
                }
            }
        }return null;
    }

    /**
     * Called on a fling; it only records the velocities and names a position, leaving the swipe
     * decision to calculateDistanceToFinalSnap.
     */
    @Override
    public int findTargetSnapPosition(
            RecyclerView.LayoutManager layoutManager,
            int velocityX,
            int velocityY
    ) {
        // Recorded for calculateDistanceToFinalSnap, which uses them to pick the swipe speed.
        this.velocityX = Math.abs(velocityX);
        this.velocityY = Math.abs(velocityY);
        if(layoutManager instanceof CardStackLayoutManager) {
            // Always targets the top card whatever the velocity; -1 means no position for other
            // layout managers.
            return ((CardStackLayoutManager) layoutManager).getTopPosition();
        }
        return -1;
    }



}
