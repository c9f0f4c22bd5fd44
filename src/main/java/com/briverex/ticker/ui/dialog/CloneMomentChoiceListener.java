/*
 * Keeps a caller-owned selection list in step with the checkboxes of a multi-choice dialog. Each
 * click maps the row index to the moment at that position, then adds it when checked or removes it
 * when unchecked.
 */
package com.briverex.ticker.ui.dialog;

import android.content.DialogInterface;

import com.briverex.ticker.bean.Moment;

import java.util.ArrayList;
import java.util.List;

final class CloneMomentChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final List<? extends Moment> moments;
    /**
     * The caller owns this list and reads it when confirming. This listener only changes it.
     */
    final ArrayList<Moment> selectedMoments;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        Moment moment = this.moments.get(which);
        if (isChecked) {
            this.selectedMoments.add(moment);
        } else if (this.selectedMoments.contains(moment)) {
            this.selectedMoments.remove(moment);
        }
    }

    CloneMomentChoiceListener(List<? extends Moment> moments, ArrayList<Moment> selectedMoments) {
        this.moments = moments;
        this.selectedMoments = selectedMoments;
    }
}
