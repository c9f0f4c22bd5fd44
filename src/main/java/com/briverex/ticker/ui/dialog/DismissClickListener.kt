/*
 * A stateless handler, shared as a single object, that dismisses whichever dialog's button was
 * clicked.
 */
package com.briverex.ticker.ui.dialog

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
