/*
 * Keeps the user's selected labels as LiveData and saves them as a set of id strings in the
 * default SharedPreferences under one fixed key. loadSelectedLabels reads the saved ids and
 * rebuilds Label objects. The special ids 0, -2 and -1 are named from string resources, and any
 * other id takes its name from LabelRepository. It then hands the named labels to
 * updateSelectedLabels, which reduces special selections, writes the ids back and posts the list.
 * getLabelData separately exposes a LiveData over every stored label, created on first use.
 */
package com.briverex.ticker.bean.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.preference.PreferenceManager;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.ui.label.LabelSettingsAdapter;
import com.briverex.ticker.db.DBBox;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 管理已选择标签的 ViewModel
 */
public final class LabelModel extends ViewModel {

    @NotNull
    private final Context context;

    /**
     * The context is needed later for SharedPreferences and string resources; a null context is
     * rejected at once.
     */
    public LabelModel(@NotNull Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @NotNull
    public final Context getContext() {
        return this.context;
    }

    /**
     * 标签对象 LiveData
     */
    @NotNull
    private final MutableLiveData<List<Label>> selectedLabelData = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<List<Label>> getSelectedLabelData() {
        return this.selectedLabelData;
    }

    // 更新选择标签数据
    public final void updateSelectedLabels(@NotNull List<? extends Label> selectedLabels) {
        // The copy is edited, not the caller's list. Special ids are checked in priority order 0,
        // then -2, then -1. The first one present replaces the whole list with its single label.
        // For example [5, -1, 7] becomes [countdown], and [-1, 0] becomes [all].
        List<Label> labels = CollectionsKt.toMutableList(selectedLabels);
        // 0 为全部
        boolean labelAll = false;
        for (Label it : selectedLabels) {
            if (it.getId() == 0L) labelAll = true;
        }
        if (labelAll) {
            labels.clear();
            labels.add(LabelSettingsAdapter.Companion.getAllLabel());
        } else {
            // -2 为正计时
            boolean labelCounting = false;
            for (Label it : selectedLabels) {
                if (it.getId() == -2L) labelCounting = true;
            }
            if (labelCounting) {
                labels.clear();
                labels.add(LabelSettingsAdapter.Companion.getCountingLabel());
            } else {
                // -1 为倒计时
                boolean labelCountdown = false;
                for (Label it : selectedLabels) {
                    if (it.getId() == -1L) labelCountdown = true;
                }
                if (labelCountdown) {
                    labels.clear();
                    labels.add(LabelSettingsAdapter.Companion.getCountdownLabel());
                }
            }
        }
        // This tests the input rather than the working copy. An empty selection therefore becomes
        // [all], and a special id can never trigger this because it needs a non-empty input.
        if (selectedLabels.isEmpty()) {
            labels.add(LabelSettingsAdapter.Companion.getAllLabel());
        }
        SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Ids are saved as strings in a set, so duplicates collapse and list order is not kept
        // across a reload.
        List<String> idStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(labels, 10));
        for (Label item : labels) {
            idStrings.add(String.valueOf(item.getId()));
        }
        // apply() writes to disk asynchronously. postValue may be called from any thread and
        // reaches observers later on the main thread.
        sp.putStringSet("ahVeD9ab", CollectionsKt.toSet(idStrings)).apply();
        selectedLabelData.postValue(labels);
    }

    /**
     * 初始化选择的标签
     */
    public final void loadSelectedLabels() {
        // When nothing has been saved, the default {"0"} makes the first load select "all".
        Set<String> idStr = PreferenceManager.getDefaultSharedPreferences(
                context
        ).getStringSet("ahVeD9ab",
                SetsKt.mutableSetOf(new String[]{String.valueOf(0L)}));
        if(idStr == null){
            Intrinsics.throwNpe();
        }

        List<Long> selectedId = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(idStr, 10));
        for (String it : idStr) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Each saved entry must be a decimal long, or parseLong throws NumberFormatException.
            selectedId.add(Long.parseLong(it));
        }
        List<Label> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedId, 10));
        Iterator<Long> iterator = selectedId.iterator();

        while (iterator.hasNext()) {
            long item = iterator.next();
            Label label = new Label();
            label.setId(item);
            if (item == -1L) {
                label.setName(context.getString(R.string.countdown));
            } else if (item == -2L) {
                label.setName(context.getString(R.string.counting));
            } else if (item == 0L) {
                label.setName(context.getString(R.string.all));
            } else {
                // Ordinary ids take their name from the stored label. If the label no longer
                // exists, the name stays unset.
                Label storedLabel = LabelRepository.INSTANCE.getById(label.getId());
                if (storedLabel != null) {
                    label.setName(storedLabel.getName());
                }
            }
            labels.add(label);
        }

        // Labels without a name, such as those deleted since they were saved, are dropped. If
        // every label is dropped, updateSelectedLabels falls back to [all].
        List<Label> namedLabels = new ArrayList<>();

        for (Label label : labels) {
            if (!(label.getName() == null || label.getName().length() == 0)) {
                namedLabels.add(label);
            }
        }

        // Passing through updateSelectedLabels applies the special-id priority again and rewrites
        // the preferences with the filtered ids.
        updateSelectedLabels(namedLabels);
    }

    // 所有标签的 LiveData，首次使用时创建
    @NotNull
    private final Lazy labelData = LazyKt.lazy(new Function0<ObjectBoxLiveData<Label>>() {
        @Override
        @NotNull
        public final ObjectBoxLiveData<Label> invoke() {
            // Runs only on the first getLabelData call. The query has no conditions, so it tracks
            // every label in the box.
            return new ObjectBoxLiveData<Label>(DBBox.INSTANCE.getLabelBox().query().build());
        }
    });

    @NotNull
    public final ObjectBoxLiveData<Label> getLabelData() {
        // Every call returns the same instance created by the lazy initializer.
        return (ObjectBoxLiveData<Label>)this.labelData.getValue();
    }
}
