package com.briverex.ticker.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.repository.MomentRepository

/**
 * The active moments by name, for the floating window to switch to one.
 */
class MomentAdapter(private val context: Context, private val listener: OnMomentClickListener) :
    RecyclerView.Adapter<MomentAdapter.Holder>() {

    private val moments: List<Moment> = MomentRepository.INSTANCE.activeMoments

    interface OnMomentClickListener {
        fun onMomentClick(clickedMoment: Moment)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(context).apply {
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val moment = moments[position]
        holder.textView.text = moment.name
        holder.textView.setOnClickListener { listener.onMomentClick(moment) }
    }

    override fun getItemCount() = moments.size
}
