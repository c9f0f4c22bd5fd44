package com.briverex.ticker.ui.dialog

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briverex.ticker.R
import com.briverex.ticker.activity.PremiumActivity
import com.briverex.ticker.util.ScreenUtils

/**
 * Introduces a premium function to a free user and offers premium.
 */
class FunctionIntroDialog @JvmOverloads constructor(context: Context, type: Type = Type.CALENDAR) :
    BaseMaterialDialog(context) {

    enum class Type(val text: Int) {
        CALENDAR(R.string.intro_calendar),
        LOCK_SCREEN(R.string.intro_lock_screen),
        OVERLAP_WINDOW(R.string.intro_overlap_window)
    }

    init {
        setThemeColor(ContextCompat.getColor(context, R.color.summer_sky))
        setIcon(R.drawable.icon_premium)
        val padding = ScreenUtils.INSTANCE.dpToPx(16f)
        setContentView(TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setText(type.text)
        })
        setButton(android.R.string.cancel, null)
        setButton(R.string.unlock_now) {
            context.startActivity(Intent(context, PremiumActivity::class.java))
            dismiss()
        }
    }
}
