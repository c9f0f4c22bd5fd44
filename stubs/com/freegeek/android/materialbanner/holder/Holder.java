package com.freegeek.android.materialbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MaterialBanner's page holder (com.github.rtugeek:materialbanner, not served by any
 * registry): builds one banner page's view and fills it with that page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
