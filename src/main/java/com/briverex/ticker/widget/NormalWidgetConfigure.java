/*
 * Logs its creation through the Logger library, then hands itself and the NORMAL widget type to
 * WidgetTools so it can initialise the widget.
 */
package com.briverex.ticker.widget;

import android.app.Activity;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

import com.briverex.ticker.bean.enumeration.WidgetType;

public class NormalWidgetConfigure extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d((Object) "NormalWidgetConfigure onCreate");
		WidgetTools.INSTANCE.initWidget(this,WidgetType.NORMAL);
	}
}
