/*
 * Configure activities call initWidget, and providers, forwarded actions and other callers all end
 * in update. update loads the record, builds RemoteViews for a single moment or for the list, and
 * pushes them through AppWidgetManager. Covers for image layouts load afterwards on the main
 * thread and patch the same views. The list widget's rows come from ListWidgetService, in an order
 * held in the default preferences.
 */
package com.briverex.ticker.widget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import androidx.preference.PreferenceManager
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.Widget
import com.briverex.ticker.bean.enumeration.WidgetType
import com.briverex.ticker.bean.util.LayoutType
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.repository.WidgetRepository
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.ui.RoundedBackgroundBuilder
import com.briverex.ticker.util.CountdownBuilder
import com.briverex.ticker.util.getImage
import com.briverex.ticker.util.getTargetTime
import com.briverex.ticker.util.transformation.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.AppWidgetTarget
import org.joda.time.DateTime

/**
 * The home-screen widget layer. A [Widget] record is stored per app widget, under the app widget
 * id, holding its type, its moment and its look; this object creates those records, draws them
 * as RemoteViews and handles the widget actions AppService forwards.
 */
object WidgetTools {
    private const val TAG = "WidgetTools"

    /** Class names of screens and services that are addressed by name from the widgets. */
    private const val MOMENT_ACTIVITY = "com.briverex.ticker.activity.MomentActivity"
    /**
     * ComponentName does not check that these classes exist, so renaming MomentActivity or
     * AppService means changing these strings too.
     */
    private const val APP_SERVICE = "com.briverex.ticker.service.AppService"

    /** Extra with the moment id, read by MomentActivity (and optionally by [initWidget]). */
    const val EXTRA_MOMENT_ID = "id"

    /** The app's widget providers. */
    private val PROVIDERS = listOf(NormalWidgetProvider::class.java, MiniWidgetProvider::class.java,
            ListWidgetProvider::class.java, ImageWidgetProvider::class.java)

    /** Preference holding the LIST widget's sort mode ([SORT_CREATED] or [SORT_NEAREST]). */
    const val PREF_LIST_SORT = "appwidget_list_sort"
    /**
     * Only these two values are written to PREF_LIST_SORT.
     */
    const val SORT_CREATED = 0
    const val SORT_NEAREST = 1

    /** Text sizes (dip) of the LIST widget's rows. */
    private const val LIST_TITLE_SIZE = 16
    /**
     * Passed to CountdownBuilder in place of a Widget's sizes, since rows have no Widget record.
     */
    private const val LIST_DESCRIPTION_SIZE = 13

    /**
     * Called by every configure activity: stores the Widget record for the app widget id the
     * launcher passed, bound to the moment given as extra "id" or else the first active moment,
     * draws it and finishes with RESULT_OK and the app widget id.
     */
    fun initWidget(activity: Activity, type: WidgetType) {
        val intent = activity.intent
        val appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // Until the widget is set up, backing out cancels the placement.
        activity.setResult(Activity.RESULT_CANCELED,
                Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        // Without a valid id there is no widget to set up, so the activity ends with the cancel
        // result already set.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            activity.finish()
            return
        }
        // An existing record for this id is reused, so reconfiguring keeps its look settings and
        // changes only its type and, for moment widgets, its moment.
        val widget = WidgetRepository.INSTANCE.findById(appWidgetId.toLong()) ?: Widget()
        widget.setId(appWidgetId.toLong())
        widget.type = type
        if (type != WidgetType.LIST) {
            val momentId = intent.getLongExtra(EXTRA_MOMENT_ID, -1L)
            // -1 stands for a missing extra, and an id that is not an active moment gets the same
            // fallback.
            val moment = if (momentId != -1L && MomentRepository.INSTANCE.existsActiveById(momentId))
                MomentRepository.INSTANCE.findById(momentId) else MomentRepository.INSTANCE.nextMoment(null)
            widget.setMoment(moment)
        }
        // Saved before drawing: update is called without a type, so it would skip an id that has
        // no record.
        WidgetRepository.INSTANCE.saveWidget(widget)
        update(activity, appWidgetId)
        // RESULT_OK with the id tells the launcher to keep the widget.
        activity.setResult(Activity.RESULT_OK,
                Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        activity.finish()
    }

    /** Redraws every stored widget. */
    fun updateAllWidget(context: Context) {
        // Each record is redrawn through update without a type, so only ids that still have
        // records are touched.
        for (widget in WidgetRepository.INSTANCE.all) {
            val id = widget.id ?: continue
            update(context, id.toInt())
        }
    }

    /**
     * Redraws one widget. INVALID_APPWIDGET_ID redraws them all. A widget without a record gets one
     * of [type] (its provider's type) bound to the first moment; without a type it is left as is.
     */
    @JvmOverloads
    fun update(context: Context, appWidgetId: Int, type: WidgetType? = null) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            updateAllWidget(context)
            return
        }
        // The application's manager, the one the launcher's widgets are bound through (an
        // activity's context can hand out another instance).
        val manager = AppWidgetManager.getInstance(context.applicationContext) ?: return
        var widget = WidgetRepository.INSTANCE.findById(appWidgetId.toLong())
        if (widget == null) {
            if (type == null) return
            widget = Widget()
            widget.setId(appWidgetId.toLong())
            widget.type = type
            // A list widget has no moment of its own; its rows come from the active moments.
            if (type != WidgetType.LIST) widget.setMoment(MomentRepository.INSTANCE.nextMoment(null))
            WidgetRepository.INSTANCE.saveWidget(widget)
        }
        // Any failure while building or pushing views is logged and swallowed, so one broken
        // widget can't stop a loop over the others.
        try {
            when (widget.type) {
                WidgetType.LIST -> {
                    manager.updateAppWidget(appWidgetId, buildListViews(context, appWidgetId))
                    // Makes the system call the factory's onDataSetChanged again, so rows are
                    // rebuilt even when the list views themselves are unchanged.
                    manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidget_list)
                }
                else -> {
                    val views = buildMomentViews(context, widget, appWidgetId)
                    // The views go out first with text and background; the cover is applied later
                    // to the same views, so the widget appears without waiting for the image.
                    manager.updateAppWidget(appWidgetId, views)
                    // blurOf gives 0 for IMAGE widgets, so only BLUR and BANNER layouts are
                    // blurred.
                    if (hasImage(widget)) loadImage(context, views, appWidgetId, currentMoment(widget), blurOf(widget))
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "update widget $appWidgetId failed", e)
        }
    }

    /** Drops the Widget records whose app widget no longer exists (or is not this app's). */
    fun removeInvalidWidgets(context: Context) {
        val manager = AppWidgetManager.getInstance(context.applicationContext) ?: return
        val placed = HashSet<Int>()
        for (provider in PROVIDERS) {
            // Ids placed through any of this app's providers; a null array from the manager adds
            // nothing.
            manager.getAppWidgetIds(ComponentName(context, provider))?.forEach { placed.add(it) }
        }
        for (widget in WidgetRepository.INSTANCE.all) {
            val id = widget.id?.toInt() ?: continue
            // An id the providers don't report is dropped only when the manager no longer knows
            // it, or knows it under another package.
            if (id in placed) continue
            val info = manager.getAppWidgetInfo(id)
            if (info?.provider?.packageName != context.packageName) {
                WidgetRepository.INSTANCE.remove(widget)
            }
        }
    }

    /** Switches the LIST widgets' sort mode and redraws them. */
    fun updateListWidgetSort(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Any stored value other than SORT_CREATED switches to SORT_CREATED.
        val next = if (getListSort(context) == SORT_CREATED) SORT_NEAREST else SORT_CREATED
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the redraws below already read the new mode.
        preferences.edit().putInt(PREF_LIST_SORT, next).apply()
        // Only LIST records are redrawn, and each redraw refreshes both the rows and the sort
        // label.
        val types = intArrayOf(WidgetType.intValueOf(WidgetType.LIST))
        for (widget in WidgetRepository.INSTANCE.findByTypes(types)) {
            val id = widget.id ?: continue
            update(context, id.toInt())
        }
    }

    /** Moves the widget named by the intent's EXTRA_APPWIDGET_ID to the next active moment. */
    fun setNextMoment(intent: Intent, context: Context) {
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID)
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        val widget = WidgetRepository.INSTANCE.findById(appWidgetId.toLong()) ?: return
        // When nextMoment returns null, the widget keeps its moment and is not redrawn.
        val next = MomentRepository.INSTANCE.nextMoment(widget.moment.target) ?: return
        widget.setMoment(next)
        WidgetRepository.INSTANCE.saveWidget(widget)
        update(context, appWidgetId)
    }

    /** The LIST widget's sort mode. */
    fun getListSort(context: Context): Int =
            PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_LIST_SORT, SORT_CREATED)

    /** Active moments in the LIST widget's order. */
    fun getListMoments(context: Context): List<Moment> {
        val moments = MomentRepository.INSTANCE.activeMoments
        // SORT_CREATED, or any other value, keeps the repository's order.
        if (getListSort(context) != SORT_NEAREST) return moments
        val now = DateTime.now().millis
        // Follows the same distance rule as the nearest mode of sortMoments, with now read once,
        // but sorts a copy and leaves the repository list as it is.
        return moments.sortedBy { Math.abs(getTargetTime(it).millis - now) }
    }

    /** Countdown text of a moment widget (name and countdown, in the widget's sizes). */
    fun buildCountdownText(context: Context, widget: Widget, moment: Moment): CharSequence =
            CountdownBuilder(context)
                    .withMoment(moment)
                    .withUntilTemplate(R.string.count_widget_normal_until)
                    .withSinceTemplate(R.string.count_widget_normal_today)
                    .withNowTemplate(R.string.count_widget_normal_since)
                    .withTitleSize(widget.titleSize)
                    .withDescriptionSize(widget.descriptionSize)
                    .build()

    /** One row of the LIST widget; the fill-in intent carries the moment id. */
    fun buildListItem(context: Context, moment: Moment): RemoteViews {
        // Rows use the list templates and fixed sizes rather than any Widget's settings.
        val views = RemoteViews(context.packageName, R.layout.appwidget_list_item)
        val text = CountdownBuilder(context)
                .withMoment(moment)
                .withUntilTemplate(R.string.count_list_until)
                .withSinceTemplate(R.string.count_list_today)
                .withNowTemplate(R.string.count_list_since)
                .withTitleSize(LIST_TITLE_SIZE)
                .withDescriptionSize(LIST_DESCRIPTION_SIZE)
                .build()
        views.setTextViewText(R.id.appwidget_item_text, text)
        // The fill-in extra is merged into the template PendingIntent set in buildListViews, so a
        // tap opens MomentActivity with this id; a moment without an id sends -1.
        views.setOnClickFillInIntent(R.id.appwidget_item, Intent().putExtra(EXTRA_MOMENT_ID, moment.id ?: -1L))
        return views
    }

    /** The widget's moment; a moment deleted since is replaced by the first active one. */
    private fun currentMoment(widget: Widget): Moment {
        val target = widget.moment.target
        // The replacement is saved at once, so later draws and setNextMoment start from it and not
        // from the deleted moment.
        if (target != null && target.isDeleted) {
            widget.setMoment(MomentRepository.INSTANCE.nextMoment(null))
            WidgetRepository.INSTANCE.saveWidget(widget)
        }
        return widget.realMoment
    }

    /** IMAGE widgets, and moment widgets given the BLUR or BANNER layout type, show the cover. */
    private fun hasImage(widget: Widget): Boolean = widget.type == WidgetType.IMAGE ||
            widget.layoutType == LayoutType.BLUR || widget.layoutType == LayoutType.BANNER

    /** Blur radius of the cover: the widget's for BLUR, 5 for BANNER (as its preview), none else. */
    private fun blurOf(widget: Widget): Int = when {
        // IMAGE widgets are never blurred, whatever their layout type.
        widget.type == WidgetType.IMAGE -> 0
        widget.layoutType == LayoutType.BLUR -> widget.blurRadius
        widget.layoutType == LayoutType.BANNER -> 5
        else -> 0
    }

    private fun buildMomentViews(context: Context, widget: Widget, appWidgetId: Int): RemoteViews {
        // Any widget that shows a cover uses the image layout, even a MINI one; otherwise MINI has
        // its own layout and the rest share the normal one.
        val layout = when {
            hasImage(widget) -> R.layout.appwidget_image
            widget.type == WidgetType.MINI -> R.layout.appwidget_mini
            else -> R.layout.appwidget_normal
        }
        val views = RemoteViews(context.packageName, layout)
        val moment = currentMoment(widget)
        views.setTextViewText(R.id.appwidget_text, buildCountdownText(context, widget, moment))
        views.setTextColor(R.id.appwidget_text, widget.textColor)
        if (!hasImage(widget)) {
            val background = RoundedBackgroundBuilder(context)
            background.setRadius(widget.bgRadius)
            // A transparent background is drawn in colour 0, which keeps the radius setting but
            // shows nothing.
            background.setColor(if (widget.isBgTransparent) 0 else widget.bgColor)
            views.setImageViewBitmap(R.id.appwidget_bg, background.build())
        }
        // Every PendingIntent of a widget uses its app widget id as request code, so widgets don't
        // overwrite each other's intents through FLAG_UPDATE_CURRENT.
        views.setOnClickPendingIntent(R.id.appwidget_text, openMomentIntent(context, appWidgetId, moment))
        // Each moment type sends its own next action, and any type not listed uses the NORMAL one.
        val action = when (widget.type) {
            WidgetType.MINI -> AppConstants.ACTION_MINI_WIDGET_NEXT_MOMENT
            WidgetType.IMAGE -> AppConstants.ACTION_IMAGE_WIDGET_NEXT_MOMENT
            else -> AppConstants.ACTION_NORMAL_WIDGET_NEXT_MOMENT
        }
        views.setOnClickPendingIntent(R.id.appwidget_next, serviceIntent(context, action, appWidgetId))
        return views
    }

    private fun buildListViews(context: Context, appWidgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.appwidget_list)
        // filterEquals ignores extras, so without the data set below the system could hand one
        // factory to every list widget.
        val adapter = Intent(context, ListWidgetService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The data makes each widget's adapter intent distinct.
        adapter.data = Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME))
        // setRemoteAdapter(int, Intent) is deprecated from API 31 but still binds the list to
        // ListWidgetService.
        @Suppress("DEPRECATION")
        views.setRemoteAdapter(R.id.appwidget_list, adapter)
        // The empty view shows while the factory reports no rows.
        views.setEmptyView(R.id.appwidget_list, R.id.appwidget_empty)
        views.setTextViewText(R.id.appwidget_sort_label, context.getString(
                if (getListSort(context) == SORT_NEAREST) R.string.appwidget_sort_nearest else R.string.appwidget_sort_created))
        // The sort button and its label send the same sort action.
        views.setOnClickPendingIntent(R.id.appwidget_sort,
                serviceIntent(context, AppConstants.ACTION_LIST_WIDGET_SORT_CLICK, appWidgetId))
        views.setOnClickPendingIntent(R.id.appwidget_sort_label,
                serviceIntent(context, AppConstants.ACTION_LIST_WIDGET_SORT_CLICK, appWidgetId))
        // Rows fill in the moment id.
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        // From Android 12 a PendingIntent must declare its mutability, and the template has to be
        // mutable for each row's fill-in extras to merge into it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) flags = flags or PendingIntent.FLAG_MUTABLE
        // The app widget id as request code gives each list widget its own template.
        val template = PendingIntent.getActivity(context, appWidgetId, momentActivityIntent(context), flags)
        views.setPendingIntentTemplate(R.id.appwidget_list, template)
        return views
    }

    /**
     * Loads the moment's cover into the widget's image, blurred by [blur] when above 0 (on the
     * main thread, as Glide requires).
     */
    private fun loadImage(context: Context, views: RemoteViews, appWidgetId: Int, moment: Moment, blur: Int) {
        // Glide.with on the application context ties the request to the application's lifecycle
        // rather than to the caller's.
        val appContext = context.applicationContext
        val image = moment.getImage(appContext)
        // Posted even when already on the main thread, so the load always starts after update has
        // pushed the first views.
        Handler(Looper.getMainLooper()).post {
            try {
                // override(400, 400) with centerCrop gives a 400x400 bitmap. The blur path's
                // transform replaces centerCrop with CenterCrop followed by BlurTransformation, so
                // the blur runs on that square.
                val request = Glide.with(appContext).asBitmap().load(image)
                        .override(400, 400)
                        .centerCrop()
                        .error(R.drawable.default_picture)
                (if (blur > 0) request.transform(CenterCrop(), BlurTransformation(blur)) else request)
                        .into(AppWidgetTarget(appContext, R.id.appwidget_image, views, appWidgetId))
            } catch (e: Exception) {
                Log.w(TAG, "load widget image failed", e)
            }
        }
    }

    /**
     * CLEAR_TOP reuses a MomentActivity already in the task instead of stacking another, and
     * NEW_TASK is required when starting from outside an activity.
     */
    private fun momentActivityIntent(context: Context): Intent =
            Intent(Intent.ACTION_VIEW)
                    .setComponent(ComponentName(context.packageName, MOMENT_ACTIVITY))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

    /** Opens the moment, or the app for the placeholder moment (no moments yet). */
    private fun openMomentIntent(context: Context, appWidgetId: Int, moment: Moment): PendingIntent {
        val momentId = moment.id ?: -1L
        // When the package has no launch intent, MomentActivity opens without an id.
        val intent = if (momentId == -1L) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                    ?: momentActivityIntent(context)
        } else {
            momentActivityIntent(context).putExtra(EXTRA_MOMENT_ID, momentId)
        }
        // Nothing is filled into this intent, so it is immutable; FLAG_UPDATE_CURRENT swaps in the
        // current moment's extras.
        return PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** A widget action for AppService, carrying the app widget id. */
    private fun serviceIntent(context: Context, action: String, appWidgetId: Int): PendingIntent {
        val intent = Intent(action)
                .setComponent(ComponentName(context.packageName, APP_SERVICE))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(AppConstants.EXTRA_FROM, "widget")
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // From API 26 the intent starts AppService as a foreground service, which is allowed while
        // the app is in the background.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, appWidgetId, intent, flags)
        } else {
            PendingIntent.getService(context, appWidgetId, intent, flags)
        }
    }
}
