package com.briverex.ticker.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import com.briverex.ticker.R
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.util.GlideHelper

/**
 * Adds a moment, or edits the one whose "id" it is given.
 */
class AddActivity : AppCompatActivity() {

    companion object {
        /** The cover the moment will have, or the default picture. */
        @JvmStatic
        @BindingAdapter("momentImage")
        fun loadMomentImage(imageView: ImageView, image: String?) {
            GlideHelper.with(imageView).load(if (image.isNullOrEmpty()) R.drawable.default_picture else image)
                .into(imageView)
        }

        /** How the moment repeats, in words. */
        @JvmStatic
        @BindingAdapter("momentPeriod")
        fun bindMomentPeriodText(textView: TextView, periodType: Int) {
            val resources = textView.resources
            textView.text = when (periodType) {
                Moment.PERIOD_NONE -> resources.getString(R.string.period_none)
                Moment.PERIOD_WEEK -> resources.getString(R.string.period_week)
                Moment.PERIOD_MONTH -> resources.getString(R.string.period_month)
                Moment.PERIOD_YEAR -> resources.getString(R.string.period_year)
                else -> resources.getString(R.string.period_days, periodType)
            }
        }
    }
}
