package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yuyakaido.android.cardstackview.internal.CardStackSetting;
import com.yuyakaido.android.cardstackview.internal.CardStackState;

/**
 * Stand-in for CardStackView's layout manager (card-stack-view, not served by any registry). It
 * stacks the adapter's items as cards: the top card follows the finger (dragging scrolls the
 * RecyclerView, and each scrolled pixel moves the card), the ones under it are scaled down. The
 * snap helper (CardStackSnapHelper) decides on release whether the card is swiped away or goes
 * back; when that animation ends the next card becomes the top one and the listener is told.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final CardStackListener listener;
    private final CardStackSetting setting = new CardStackSetting();
    private final CardStackState state = new CardStackState();
    /** The top position the listener last heard of in onCardAppeared, or -1. */
    private int appearedPosition = -1;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        state.width = getWidth();
        state.height = getHeight();
        if (state.topPosition > s.getItemCount()) {
            state.topPosition = s.getItemCount();
        }
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        int end = Math.min(state.topPosition + setting.visibleCount, s.getItemCount());
        for (int position = state.topPosition; position < end; position++) {
            View view = recycler.getViewForPosition(position);
            // Each card goes under the ones added before it, so the top card is drawn last.
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, left, top, right, bottom);
        }
        updateCards();
        View topView = getTopView();
        if (topView != null && appearedPosition != state.topPosition) {
            appearedPosition = state.topPosition;
            listener.onCardAppeared(topView, state.topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.canScrollHorizontal;
    }

    @Override
    public boolean canScrollVertically() {
        return setting.canScrollVertical;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State s) {
        return scrollBy(dx, 0);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State s) {
        return scrollBy(0, dy);
    }

    private int scrollBy(int dx, int dy) {
        if (getTopView() == null || state.status == CardStackState.Status.Idle) {
            return 0;
        }
        // Scrolling the content right (positive) moves the card left.
        state.dx -= dx;
        state.dy -= dy;
        updateCards();
        if (state.status == CardStackState.Status.Dragging) {
            listener.onCardDragging(state.getDirection(), state.getRatio());
        }
        return dx != 0 ? dx : dy;
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (state.status == CardStackState.Status.Idle) {
                state.status = CardStackState.Status.Dragging;
            }
        } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            if (state.status == CardStackState.Status.SwipeAnimating) {
                View topView = getTopView();
                Direction direction = state.getDirection();
                if (topView != null) {
                    listener.onCardDisappeared(topView, state.topPosition);
                }
                state.topPosition = state.targetPosition;
                state.dx = 0;
                state.dy = 0;
                state.status = CardStackState.Status.Idle;
                listener.onCardSwiped(direction);
                requestLayout();
            } else if (state.status == CardStackState.Status.CancelAnimating) {
                state.dx = 0;
                state.dy = 0;
                state.status = CardStackState.Status.Idle;
                updateCards();
                listener.onCardCanceled();
            } else if (state.status == CardStackState.Status.Dragging) {
                // Released: the snap helper, told right after this, starts the swipe or the
                // return. The displacement is kept until then.
                state.status = CardStackState.Status.Idle;
            }
        }
    }

    /**
     * In this stub a call does nothing, unlike CardStackView, whose manager swipes the top card
     * away or rewinds until the given position is on top.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State s, int position) {
        // Cards move only by dragging.
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The snap helper only scrolls to the top card, which is always laid out.
        return null;
    }

    /** Places every card: the top one displaced and tilted, the others scaled by depth. */
    private void updateCards() {
        float ratio = state.getRatio();
        // No overlay view inside the card is faded in with the drag ratio here, as CardStackView
        // does for its left, right, top and bottom overlays.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int depth = getPosition(view) - state.topPosition;
            if (depth == 0) {
                view.setTranslationX(state.dx);
                view.setTranslationY(state.dy);
                view.setScaleX(1f);
                view.setScaleY(1f);
                float width = state.width == 0 ? 1 : state.width;
                view.setRotation(state.dx / width * setting.maxDegree);
            } else {
                // Each level down is scaleInterval smaller; the cards grow towards the next level
                // as the top card is dragged away.
                float step = 1f - setting.scaleInterval;
                float scale = 1f - step * depth + step * ratio;
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(0f);
            }
        }
    }

    private View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    public void setTopPosition(int topPosition) {
        state.topPosition = topPosition;
    }

    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    public CardStackState getCardStackState() {
        return state;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }
}
