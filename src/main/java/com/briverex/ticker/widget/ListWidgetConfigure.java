/*
 * When created, passes itself and the LIST type to WidgetTools, which performs the widget setup;
 * the activity has no other logic.
 */
package com.briverex.ticker.widget;

import android.app.Activity;
import android.os.Bundle;

import com.briverex.ticker.bean.enumeration.WidgetType;

/**
 * Configure Activity for the list widget.
 */
public class ListWidgetConfigure extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetTools.INSTANCE.initWidget(this, WidgetType.LIST);
    }
}
