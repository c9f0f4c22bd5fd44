/*
 * Keeps a caller-owned selection list in step with the checked rows of a calendar event
 * multi-choice dialog.
 */
package com.briverex.ticker.ui.fragment

import android.content.DialogInterface
import com.briverex.ticker.bean.SimpleCalendarEvent

class CalendarEventChoiceListener(
    private val events: List<SimpleCalendarEvent>?,
    private val selectEvents: ArrayList<SimpleCalendarEvent>?
) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        // which is the row index, so events must follow the dialog's row order.
        val event = events!!.get(which)
        if (isChecked) {
            selectEvents!!.add(event)
        } else {
            selectEvents!!.remove(event)
        }
    }

}
