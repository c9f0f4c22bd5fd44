/*
 * Starts the image widget's configuration: once the activity is created, setup is delegated to
 * WidgetTools with the IMAGE type.
 */
package com.briverex.ticker.widget;

import android.app.Activity;
import android.os.Bundle;

import com.briverex.ticker.bean.enumeration.WidgetType;

public class ImageWidgetConfigure extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WidgetTools.INSTANCE.initWidget(this,WidgetType.IMAGE);
	}
}
