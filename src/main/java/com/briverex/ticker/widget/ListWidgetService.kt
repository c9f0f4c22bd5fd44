/*
 * The system asks onGetViewFactory for a factory for each bound adapter intent. The factory keeps
 * a snapshot of moments, refreshes it in onDataSetChanged, and turns each entry into a row through
 * WidgetTools.buildListItem.
 */
package com.briverex.ticker.widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.briverex.ticker.bean.Moment

/** Serves the LIST widget's rows: the active moments in the widget's sort order. */
class ListWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = Factory(applicationContext)

    private class Factory(private val context: Context) : RemoteViewsFactory {
        private var moments: List<Moment> = emptyList()

        override fun onCreate() {}

        // Runs after WidgetTools.update calls notifyAppWidgetViewDataChanged; rows read this
        // snapshot until the next refresh.
        override fun onDataSetChanged() {
            moments = WidgetTools.getListMoments(context)
        }

        override fun onDestroy() {
            moments = emptyList()
        }

        override fun getCount(): Int = moments.size

        override fun getViewAt(position: Int): RemoteViews =
                WidgetTools.buildListItem(context, moments[position])

        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        // A moment without an id falls back to its position; real ids keep rows matched across
        // refreshes, as hasStableIds declares.
        override fun getItemId(position: Int): Long = moments[position].id ?: position.toLong()

        override fun hasStableIds(): Boolean = true
    }
}
