package com.briverex.ticker.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.bean.Widget

/**
 * Chooser of the placed widgets, one row per widget with its moment's name and its type.
 */
class WidgetListAdapter(
    private val activity: BaseActivity,
    private val widgets: List<Widget>,
    private val listener: OnWidgetClickListener
) : RecyclerView.Adapter<WidgetListAdapter.ViewHolder>() {

    interface OnWidgetClickListener {
        fun onWidgetClick(widget: Widget)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun getItemCount(): Int = widgets.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val widget = widgets[position]
        holder.textView.text = "${widget.realMoment.name} (${widget.type.name.lowercase()})"
        holder.textView.setOnClickListener { listener.onWidgetClick(widget) }
    }
}
