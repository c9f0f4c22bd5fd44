/*
 * Turns raw touches on a RecyclerView into item taps and long presses for a ClickListener, using a
 * GestureDetector to recognise them. onInterceptTouchEvent feeds each event to the detector and
 * reports a tap when the detector signals one. The detector's long-press callback reports long
 * presses itself.
 */
package com.briverex.ticker.ui.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 文件描述：item长按事件
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final ClickListener clickListener;
    private final GestureDetector gestureDetector;

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        Intrinsics.checkParameterIsNotNull(rv, "rv");
        Intrinsics.checkParameterIsNotNull(e, "e");
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View view = rv.findChildViewUnder(e.getX(), e.getY());
        // Because onSingleTapUp returns true, the detector returns true for the finger-up event of
        // a tap, and that is when the click fires.
        if (view != null && this.clickListener != null && this.gestureDetector
                .onTouchEvent(e)) {
            this.clickListener.onItemClick(view, rv.getChildAdapterPosition(view));
        }

        // Never intercepting keeps scrolling and child views working: taps are observed, not
        // consumed.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recycleView, "recycleView");
        // The listener is not null-checked, so it may be null; both the tap path and the
        // long-press path then do nothing.
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                View view = recycleView.findChildViewUnder(e.getX(), e.getY());
                if (view != null && clickListener != null) {
                    clickListener.onItemLongClick(view, recycleView.getChildAdapterPosition(view));
                }

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                return true;
            }
        });
    }

    public static final ClickListener getClickListener(RecyclerTouchListener listener) {
        return listener.clickListener;
    }
}
