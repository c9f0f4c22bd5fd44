/*
 * Each provider passes its own WidgetType to WidgetTools.update, so an id that has no stored
 * record yet gets one of the right type. A deleted widget's record is removed under its app widget
 * id converted to Long.
 */
package com.briverex.ticker.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import com.briverex.ticker.bean.enumeration.WidgetType
import com.briverex.ticker.repository.WidgetRepository

/**
 * The home-screen widget providers, one per widget type; each draws its widgets through
 * [WidgetTools] and drops the Widget record of a removed widget.
 */
abstract class BaseWidgetProvider(private val type: WidgetType) : AppWidgetProvider() {
    /**
     * Each id is drawn separately, and a failure in one is caught inside WidgetTools.update, so
     * the rest are still drawn.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetTools.update(context, appWidgetId, type)
        }
    }

    /**
     * A resize or other options change redraws the widget with unchanged content.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager,
                                           appWidgetId: Int, newOptions: Bundle?) {
        WidgetTools.update(context, appWidgetId, type)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetRepository.INSTANCE.removeById(appWidgetId.toLong())
        }
    }
}

/** NORMAL widget: one moment's name and countdown, with a next-moment action. */
class NormalWidgetProvider : BaseWidgetProvider(WidgetType.NORMAL)

/** MINI widget: a small tile of one moment, with a next-moment action. */
class MiniWidgetProvider : BaseWidgetProvider(WidgetType.MINI)

/** IMAGE widget: one moment over its cover, with a next-moment action. */
class ImageWidgetProvider : BaseWidgetProvider(WidgetType.IMAGE)

/** LIST widget: the active moments (ListWidgetService), with a sort action. */
class ListWidgetProvider : BaseWidgetProvider(WidgetType.LIST)
