package com.briverex.ticker.ui.dialog

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.briverex.ticker.R
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.activity.ShareMomentActivity
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.constant.AppConstants

/**
 * What to do with the moments: share one of them as an image (ShareMomentActivity), or copy
 * some of them (CloneMomentDialog).
 */
class ChooseOperatorDialog(private val activity: BaseActivity) {

    fun showDialog() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.operate)
            .setItems(arrayOf(activity.getString(R.string.share_a_moment), activity.getString(R.string.copy_moments))) { _, which ->
                val moments = MomentRepository.INSTANCE.activeMoments
                if (moments.isEmpty()) {
                    Toast.makeText(activity, R.string.emtpy_moments, Toast.LENGTH_SHORT).show()
                } else if (which == 0) {
                    pickMomentToShare(moments)
                } else {
                    CloneMomentDialog(activity, moments).show()
                }
            }
            .show()
    }

    private fun pickMomentToShare(moments: List<Moment>) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.share_this_moment_to_your_friends)
            .setItems(moments.map { it.name }.toTypedArray()) { _, which ->
                activity.startActivity(Intent(activity, ShareMomentActivity::class.java)
                    .putExtra(AppConstants.EXTRA_ID, moments[which].id))
            }
            .show()
    }
}
