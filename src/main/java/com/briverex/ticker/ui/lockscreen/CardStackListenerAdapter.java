/*
 * Implements the six shown CardStackListener callbacks with empty bodies in an abstract base, so a
 * listener subclass overrides only the card events it reacts to and the others do nothing.
 */
package com.briverex.ticker.ui.lockscreen;

import android.view.View;

import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.Direction;

/**
 * Empty listener callbacks, so subclasses override only what they need.
 */
public abstract class CardStackListenerAdapter implements CardStackListener {

    @Override
    public void onCardRewound() {
    }

    @Override
    public void onCardAppeared(View view, int position) {
    }

    @Override
    public void onCardSwiped(Direction direction) {
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
    }

    @Override
    public void onCardCanceled() {
    }

    @Override
    public void onCardDisappeared(View view, int position) {
    }
}
