package com.briverex.ticker.ui.dialog

import androidx.appcompat.app.AlertDialog
import com.briverex.ticker.activity.BaseActivity

/**
 * The free limit reached while copying moments: the upgrade offer, closing the copy dialog too
 * when the user goes to buy.
 */
class MomentLimitDialog(activity: BaseActivity) {
    private val dialog = UpgradeDialog(activity)

    fun setParentDialog(parent: AlertDialog?): MomentLimitDialog {
        dialog.setParentDialog(parent)
        return this
    }

    fun show() = dialog.show()
}
