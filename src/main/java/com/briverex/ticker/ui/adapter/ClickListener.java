/*
 * Receives item taps and long presses with the touched view and its adapter position.
 */
package com.briverex.ticker.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface ClickListener {
    void onItemClick(@NonNull View view, int position);

    void onItemLongClick(@NonNull View view, int position);
}
