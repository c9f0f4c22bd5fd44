package com.briverex.ticker.ui.dialog

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.briverex.ticker.R
import com.briverex.ticker.activity.PremiumActivity
import com.briverex.ticker.util.ScreenUtils

/**
 * Tells a free user that free accounts keep 5 moments, and offers premium. The dialog it was
 * opened from (parent or owner) closes with it when the user goes to buy.
 */
class UpgradeDialog(context: Context) : BaseMaterialDialog(context) {
    private var parentDialog: AlertDialog? = null

    init {
        setThemeColor(ContextCompat.getColor(context, R.color.summer_sky))
        setIcon(R.drawable.icon_premium)
        val padding = ScreenUtils.INSTANCE.dpToPx(16f)
        setContentView(TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            text = context.getString(R.string.upgrade_limit_message)
        })
        setButton(android.R.string.cancel, null)
        setButton(R.string.premium_buy_now) {
            context.startActivity(Intent(context, PremiumActivity::class.java))
            parentDialog?.dismiss()
            dismiss()
        }
    }

    fun setParentDialog(dialog: AlertDialog?): UpgradeDialog {
        parentDialog = dialog
        return this
    }

    fun setOwnerDialog(dialog: AlertDialog?) = setParentDialog(dialog)

    fun display() = show()
}
