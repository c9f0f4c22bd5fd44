/*
 * Mini widget configuration activity whose only work, after the base onCreate, is asking
 * WidgetTools to initialise a MINI widget.
 */
package com.briverex.ticker.widget;

import android.app.Activity;
import android.os.Bundle;

import com.briverex.ticker.bean.enumeration.WidgetType;

public class MiniWidgetConfigure extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WidgetTools.INSTANCE.initWidget(this, WidgetType.MINI);

    }
}
