package com.briverex.ticker.ui.adapter

import androidx.preference.PreferenceManager
import com.briverex.ticker.R
import com.briverex.ticker.databinding.FontItemBinding
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.util.FontManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * The typefaces to choose from, each row a preview in its typeface. The chosen one (stored under
 * "Ab0kiphi") is drawn in the theme colour; locked ones carry a label.
 */
class FontAdapter : BaseQuickAdapter<FontAdapter.FontItem, BaseDataBindingHolder<FontItemBinding>>(R.layout.item_font) {

    override fun convert(holder: BaseDataBindingHolder<FontItemBinding>, item: FontItem) {
        val preview = holder.dataBinding?.labelText ?: return
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preview.typeface = FontManager.getInstance().getFont(item.typefaceName)
        preview.setText(R.string.font_preview)
        val chosen = preferences.getString("Ab0kiphi", FontManager.DEFAULT_FONT) == item.typefaceName
        preview.setTextColor(if (chosen) AppConstants.DEFAULT_COLOR else 0xDE000000.toInt())
        // A font is unlocked for good once it has been applied after the ad.
        val locked = !item.isFree && !preferences.getBoolean(item.typefaceName, false)
                && !UserInfoProvider.getInstance().isPremium()
        preview.setLabelText(context.getString(R.string.font_premium_label))
        preview.setLabelVisual(locked)
    }

    /** A typeface: its asset path ("-1" for the system's), its position, and whether it is free. */
    class FontItem(val typefaceName: String, val index: Int, val isFree: Boolean)
}
