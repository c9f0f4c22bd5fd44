/*
 * Binds Moment items into list cards that show a countdown text and a blurred image. The layout id
 * passed to the base adapter is 0 because onCreateViewHolder inflates view bindings itself. View
 * type 0 gets the item card and any other type gets the load-more view, and convert fills the
 * card's binding.
 */
package com.briverex.ticker.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.databinding.ItemPublicMomentCommonBinding
import com.briverex.ticker.databinding.ViewLoadMoreBinding
import com.briverex.ticker.util.CountdownBuilder
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.transformation.BlurTransformation
import com.briverex.ticker.util.getImage

class CommonMomentAdapter : BaseQuickAdapter<Moment, CommonMomentAdapter.DefaultViewHolder>(0) {

    inner class DefaultViewHolder(val binding: ViewBinding) :
        BaseViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultViewHolder {
        if (viewType == 0) {
            val itemBinding =
                ItemPublicMomentCommonBinding.inflate(LayoutInflater.from(context), parent, false)
            return DefaultViewHolder(itemBinding)
        } else {
            val loadMoreBinding =
                ViewLoadMoreBinding.inflate(LayoutInflater.from(context), parent, false)
            return DefaultViewHolder(loadMoreBinding)
        }
    }


    /**
     * The countdown text uses the list templates for the since, now and until cases.
     * autoRenewPersist is switched off on this builder before the string is built.
     */
    override fun convert(holder: DefaultViewHolder, moment: Moment) {
        with(holder.binding as ItemPublicMomentCommonBinding) {
            this.moment = moment
            val builder = CountdownBuilder(context!!).withMoment(moment)
                .withSinceTemplate(R.string.count_list_today)
                .withNowTemplate(R.string.count_list_since_inline)
                .withUntilTemplate(R.string.count_list_until_inline)
            builder.autoRenewPersist = false

            val request = GlideHelper.with(avatarImage)
                .asBitmap()
                .load(moment.getImage(context))

            daysText.text = builder.buildString()
            request.let {
                // Glide loads the image as a bitmap sized 200 by 100 pixels and blurs it before
                // placing it in the avatar view.
                it.override(200, 100).transform(BlurTransformation(5)).into(avatarImage)
            }
        }
        // Registers the adapter's click listeners on this holder's item view.
        bindViewClickListener(holder, 0)
    }
}
