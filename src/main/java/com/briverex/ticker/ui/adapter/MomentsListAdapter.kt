/*
 * Shows a list of Moment items in a RecyclerView, choosing a compact or an expanded card layout
 * from each item's isExpanded flag. Binding puts the moment into the data-binding layout and
 * starts a cover bitmap load when no primary color is stored. On the first compact card it may
 * start a breathing animation, and it wires clicks on a fixed set of child ids to one listener.
 * Expanded holders are tracked in expandedHolders while attached, and setIsRunning is called on
 * their countdown view at attach and at detach.
 */
package com.briverex.ticker.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.databinding.ItemMomentBinding
import com.briverex.ticker.databinding.ItemMomentExpandBinding
import com.briverex.ticker.ui.text.CountdownView
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.GuideUtil
import com.briverex.ticker.util.getImage
import com.briverex.ticker.util.target.MomentPaletteTarget

class MomentsListAdapter(val context: Context) :
    RecyclerView.Adapter<MomentsListAdapter.MomentCardHolder>() {

    /**
     * Replaced wholesale by setData and read by position; the adapter keeps the caller's list
     * reference without copying it.
     */
    private var data: List<Moment> = ArrayList()
    private var listener: OnItemChildClickListener? = null
    /**
     * Gains a holder when an expanded card is attached to the window and loses it on detach.
     */
    private val expandedHolders = ArrayList<MomentCardHolder>()
    /**
     * Every bound holder looks up each of these ids; a layout without one of them simply skips it,
     * so both card layouts share this list.
     */
    val clickViewIds = arrayListOf(
        R.id.iv_share,
        R.id.iv_collapse,
        com.example.countdown.R.id.tv_days,
        R.id.card_moment
    )
    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type follows the item's isExpanded flag, so changing the flag and refreshing
        // the item makes RecyclerView build a holder from the other layout.
        return if (data[position].isExpanded) {
            VIEW_TYPE_EXPANDED
        } else {
            VIEW_TYPE_NORMAL
        }
    }

    override fun onViewDetachedFromWindow(holder: MomentCardHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == VIEW_TYPE_EXPANDED) {
            // The cast holds because an expanded view type always gets an ItemMomentExpandBinding
            // in onCreateViewHolder.
            val binding = holder.binding as ItemMomentExpandBinding
            binding.countdownView.setIsRunning()
            expandedHolders.remove(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentCardHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_EXPANDED) {
            MomentCardHolder(ItemMomentExpandBinding.inflate(inflater))
        } else {
            MomentCardHolder(ItemMomentBinding.inflate(inflater))
        }
    }

    override fun onBindViewHolder(holder: MomentCardHolder, position: Int) {
        val moment = data[position]
        val binding = holder.binding
        // The moment is pushed as a data-binding variable, so the same call works for both binding
        // classes.
        binding.setVariable(BR.moment, moment)

        //检测是否读取到封面主色
        if (moment.imagePrimaryColor == -1) {
            // An imagePrimaryColor of -1 starts a bitmap load handed to MomentPaletteTarget with
            // this moment; the load repeats on every bind while the value stays -1.
            GlideHelper.getRequestManager(context)
                .asBitmap().load(moment.getImage(context))
                .into(MomentPaletteTarget(moment))
        }

        if (holder.itemViewType == VIEW_TYPE_NORMAL) {
            val normalBinding = binding as ItemMomentBinding
            // Only the card at the top of the list can be animated.
            if (holder.layoutPosition == 0) {
                // The guide key picks the target: one key animates linearInfo, another animates
                // tvTitle, and any other value starts nothing.
                when (GuideUtil.Companion.getEnabledKey(context)) {
                    "yo9equeDa" -> normalBinding.run {
                        linearInfo.startAnimation(
                            breathingAnim
                        )
                    }
                    "AhNg8ohn" -> normalBinding.run {
                        tvTitle.startAnimation(
                            breathingAnim
                        )
                    }
                    else -> {

                    }
                }
            }

        }

        // 注册列表项中控件的点击事件
        for (id in clickViewIds) {
            // findViewById returns null when this layout lacks the id.
            val view = holder.itemView.findViewById<View>(id)
            if (view != null) {
                if (!view.isClickable)
                    view.isClickable = true
                view.setOnClickListener { v ->
                    val adapterPosition = holder.adapterPosition
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    listener?.onItemChildClick(v!!, adapterPosition)
                }
            }
        }
    }

    /**
     * Loaded once on first use, so every card started with it shares one Animation instance.
     */
    private val breathingAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.breathing_light
        )
    }

    override fun onViewAttachedToWindow(holder: MomentCardHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder.itemViewType == VIEW_TYPE_EXPANDED) {
            val binding = holder.binding as ItemMomentExpandBinding
            binding.countdownView.setIsRunning()
            expandedHolders.add(holder)
        }
    }

    /**
     * Holds the generic binding; code that needs layout fields casts it according to itemViewType.
     */
    open class MomentCardHolder(val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setData(data: List<Moment>) {
        /**
         * Only swaps the reference; the caller must notify the adapter to redraw.
         */
        this.data = data
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        this.listener = listener
    }

    fun getData(): List<Moment> {
        return data
    }

    interface OnItemChildClickListener {
        /**
         * 当列表内某个子控件被点击时回调此接口
         *
         * @param childView view
         * @param position  position
         */
        fun onItemChildClick(childView: View, position: Int)
    }

    companion object {
        const val VIEW_TYPE_NORMAL = 0
        const val VIEW_TYPE_EXPANDED = 2
    }
}
