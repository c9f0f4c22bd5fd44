/*
 * Previews one Widget in each of three layouts, one list row per layout. The adapter's data is the
 * list of layout type constants, and getItemViewType returns the item itself, so each row's view
 * type is its layout. onCreateViewHolder inflates the binding for that type, and convert passes
 * that binding and the current widget to WidgetViewHelper. Any type other than BLUR or BANNER uses
 * the normal layout.
 */
package com.briverex.ticker.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briverex.ticker.bean.Widget
import com.briverex.ticker.bean.util.LayoutType
import com.briverex.ticker.databinding.WidgetBannerBinding
import com.briverex.ticker.databinding.WidgetBlurBinding
import com.briverex.ticker.databinding.WidgetNormalBinding
import com.briverex.ticker.util.ScreenUtils
import com.briverex.ticker.widget.WidgetViewHelper

class WidgetTypeAdapter(var widget: Widget) :
    BaseQuickAdapter<Int, WidgetTypeAdapter.ViewHolder>(0, data = viewTypes.toMutableList()) {
    override fun getItemViewType(position: Int): Int {
        return data[position]
    }

    override fun convert(holder: ViewHolder, item: Int) {
        // Click listeners are registered with the row's layout type as the view type.
        bindViewClickListener(holder, holder.itemViewType)
        // Each cast must match the binding that onCreateViewHolder inflated for the same type, so
        // both when blocks have to list the same cases.
        when (holder.itemViewType) {
            LayoutType.BLUR -> {
                val binding = holder.viewDataBinding as WidgetBlurBinding
                WidgetViewHelper.INSTANCE.updateBlurWidget(context, binding, widget)
            }
            LayoutType.BANNER -> {
                val binding = holder.viewDataBinding as WidgetBannerBinding
                WidgetViewHelper.INSTANCE.updateBannerWidget(context, binding, widget)
            }
            else -> {
                val binding = holder.viewDataBinding as WidgetNormalBinding
                WidgetViewHelper.INSTANCE.updateNormalWidget(context, binding, widget)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding = when (viewType) {
            LayoutType.BLUR -> {
                WidgetBlurBinding.inflate(LayoutInflater.from(context), parent, false)
            }
            LayoutType.BANNER -> {
                WidgetBannerBinding.inflate(LayoutInflater.from(context), parent, false)
            }
            else -> {
                WidgetNormalBinding.inflate(LayoutInflater.from(context), parent, false)
            }
        }
        return ViewHolder(binding)
    }

    /**
     * Each row fills the RecyclerView in both directions, less the margins set below.
     */
    class ViewHolder(val viewDataBinding: ViewDataBinding) :
        BaseViewHolder(viewDataBinding.root) {
        init {
            // The margins are 30dp at the sides and 8dp at top and bottom, converted to pixels.
            val layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                val horizontal = ScreenUtils.INSTANCE.dpToPx(30f)
                val vertical = ScreenUtils.INSTANCE.dpToPx(8f)
                setMargins(horizontal, vertical, horizontal, vertical)
            }
            viewDataBinding.root.layoutParams = layoutParams
        }
    }


    companion object {
        // View types: banner (2), normal (0), blur (1)
        val viewTypes = listOf(
            LayoutType.BANNER,
            LayoutType.NORMAL,
            LayoutType.BLUR
        )
    }
}
