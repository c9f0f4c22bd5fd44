package com.briverex.ticker.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.briverex.ticker.R
import com.briverex.ticker.util.ScreenUtils

/**
 * A small list popped up at a view for the kind of moment to add: a countdown (type 0) or an
 * anniversary counted up (type 1). The listener gets the chosen type.
 */
class LabelTypeDialog private constructor(activity: Activity, anchor: View) {
    private var themeColor: Int? = null
    private var listener: ((Int) -> Unit)? = null
    private val popup = ListPopupWindow(activity)
    private val adapter = object : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
            listOf(activity.getString(R.string.countdown_mode), activity.getString(R.string.counting_mode))) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent) as TextView
            themeColor?.let { view.setTextColor(it) }
            return view
        }
    }

    init {
        popup.anchorView = anchor
        popup.setAdapter(adapter)
        popup.width = ScreenUtils.INSTANCE.dpToPx(160f)
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            listener?.invoke(position)
        }
    }

    fun setThemeColor(color: Int): LabelTypeDialog {
        themeColor = color
        adapter.notifyDataSetChanged()
        return this
    }

    fun setOnSelectedListener(listener: (type: Int) -> Unit): LabelTypeDialog {
        this.listener = listener
        return this
    }

    companion object {
        fun showSelectLabelTypeDialog(activity: Activity, anchor: View): LabelTypeDialog {
            val dialog = LabelTypeDialog(activity, anchor)
            dialog.popup.show()
            return dialog
        }
    }
}
