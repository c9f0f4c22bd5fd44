/*
 * Shows a multi-choice list of the given moments' names and, on confirm, saves each ticked moment
 * as a new record. Names are copied in list order, so row i matches moments.get(i), which
 * CloneMomentChoiceListener relies on to fill selectedMoments. The positive button's handler is
 * replaced in onShow, so the dialog stays open when nothing is ticked or the limit dialog appears.
 * On success it dismisses itself and posts Event(20).
 */
package com.briverex.ticker.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.briverex.ticker.R;
import com.briverex.ticker.activity.BaseActivity;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.db.MomentService;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.bean.Event;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.service.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class CloneMomentDialog {
    private final androidx.appcompat.app.AlertDialog dialog;
    
    public final void show() {
        dialog.show();
    }
    
    public final void dismiss() {
        dialog.dismiss();
    }
    
    public CloneMomentDialog(@org.jetbrains.annotations.NotNull()
    com.briverex.ticker.activity.BaseActivity context, @org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.briverex.ticker.bean.Moment> moments) {
        super();
        CharSequence[] sequences = new CharSequence[moments.size()];
        int length = sequences.length;
        for (int i = 0; i < length; i++) {
            sequences[i] = moments.get(i).getName();
        }
        // Shared with the choice listener. It starts empty because setMultiChoiceItems gets null
        // for the checked states, so no row begins ticked.
        ArrayList<Moment> selectedMoments = new ArrayList<>();
        dialog = new AlertDialog.Builder(context).setTitle(R.string.please_select_moments)
                .setMultiChoiceItems(sequences, null, new CloneMomentChoiceListener(moments, selectedMoments))
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).create();
        // The positive button is wired up on show so that it does not close the dialog by itself
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // An empty selection only shows a toast, and the dialog stays open for
                        // another try.
                        if (selectedMoments.size() < 1) {
                            Toast.makeText(context, R.string.at_lease_choose_one, Toast.LENGTH_SHORT).show();
                        } else {
                            // Non-premium users may not go beyond 5 moments
                            if (!UserInfoProvider.getInstance().isPremium()
                                    && MomentRepository.INSTANCE.count() + selectedMoments.size() > 5) {
                                // For example, with 4 saved moments and 2 ticked, 4 + 2 = 6 > 5,
                                // so the limit dialog opens with this dialog as its parent and
                                // nothing is saved.
                                new MomentLimitDialog(context).setParentDialog(dialog).show();
                                return;
                            }
                            // The Moment instances from the passed list are changed in place: each
                            // gets a new id, a new UUID, the update flag and its labels again
                            // (written for the new id) before being put.
                            for (Moment moment : selectedMoments) {
                                // The labels are copied before clear() because clearing
                                // moment.labels would otherwise empty the only list holding them,
                                // and the moment would be saved with none.
                                List<Label> labels = new ArrayList<>(moment.labels);
                                moment.setId(0); // 0: ObjectBox assigns a new id on put
                                moment.setUuid(StringUtils.randomUuid());
                                moment.setNeedUpdate(true);
                                moment.labels.clear();
                                moment.labels.addAll(labels);
                                MomentService.put(moment);
                            }
                            CloneMomentDialog.this.dismiss();
                            // Posted once, after every selected moment has been put, not once per
                            // moment.
                            EventBus.getDefault().post(new Event(20));
                        }
                    }
                });
            }
        });
    }
}
