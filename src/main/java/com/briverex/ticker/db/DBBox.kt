/*
 * Holds the app's single ObjectBox store and hands out a typed Box for each stored entity class.
 * init must run before any box getter: boxStore is lateinit, so reading it first throws
 * UninitializedPropertyAccessException.
 */
package com.briverex.ticker.db

import android.content.Context
import com.briverex.ticker.bean.ApproachingTask
import com.briverex.ticker.bean.CalendarEvent
import com.briverex.ticker.bean.Label
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.MyObjectBox
import com.briverex.ticker.bean.Widget
import io.objectbox.Box
import io.objectbox.BoxStore

/**
 * Owns the app's ObjectBox store, opened once by MyApplication, and hands out its boxes.
 */
object DBBox {
    lateinit var boxStore: BoxStore
        private set

    fun init(context: Context) {
        // Uses the application context, so the store keeps no reference to an Activity passed in
        // as context.
        boxStore = MyObjectBox.builder().androidContext(context.applicationContext).build()
    }

    /**
     * Each getter calls boxFor on every access instead of keeping the box in a field.
     */
    val momentBox: Box<Moment> get() = boxStore.boxFor(Moment::class.java)
    val labelBox: Box<Label> get() = boxStore.boxFor(Label::class.java)
    val widgetBox: Box<Widget> get() = boxStore.boxFor(Widget::class.java)
    val calendarEventBox: Box<CalendarEvent> get() = boxStore.boxFor(CalendarEvent::class.java)
    val approachingTaskBox: Box<ApproachingTask> get() = boxStore.boxFor(ApproachingTask::class.java)
}
