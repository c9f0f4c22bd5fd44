package com.yuyakaido.android.cardstackview;

import android.view.View;

/**
 * Stand-in for CardStackView's listener (card-stack-view, not served by any registry), told by
 * CardStackLayoutManager what happens to the top card.
 */
public interface CardStackListener {
    /** The top card is dragged towards direction; ratio is 0 at rest and 1 at a full card size. */
    void onCardDragging(Direction direction, float ratio);

    /** The top card was swiped away towards direction. */
    void onCardSwiped(Direction direction);

    /** Not called: nothing in the app rewinds. */
    void onCardRewound();

    /** The top card was released short of a swipe and went back to its place. */
    void onCardCanceled();

    /** The card at position became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card at position is about to leave the stack. */
    void onCardDisappeared(View view, int position);
}
