/*
 * Writes each toggle of a multi-choice dialog onto the matching Moment and raises a shared changed
 * flag that the dialog's buttons read.
 */
package com.briverex.ticker.ui.fragment

import android.content.DialogInterface
import com.briverex.ticker.bean.Moment
import kotlin.jvm.internal.Ref

class MomentChoiceListener(
    val changed: Ref.BooleanRef,
    val momentCollections: List<Moment>?
) :
    DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        changed.element = true
        momentCollections!!.get(which).isShowInLockScreen = isChecked
    }
}
