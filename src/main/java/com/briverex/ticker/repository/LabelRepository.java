/*
 * Manages Label entities in the ObjectBox box from DBBox through a single shared instance created
 * in the static block. Reads cover lookup by id, by name or by contained moment, listing all
 * labels or only unsynced ones, and counting. Writes include a plain put through update, a
 * name-unique save, and deletion. createDefaultTags builds four named labels from string resources
 * and sends each one through save, so any name already present is skipped.
 */
package com.briverex.ticker.repository;

import android.content.Context;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Label_;
import com.briverex.ticker.db.DBBox;

import kotlin.jvm.internal.Intrinsics;

import io.objectbox.query.QueryBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class LabelRepository {
   public static final LabelRepository INSTANCE;

   public final long update(@NotNull Label label) {
      Intrinsics.checkParameterIsNotNull(label, "label");
      // Puts unconditionally, with no name check, unlike save.
      return DBBox.INSTANCE.getLabelBox().put(label);
   }

   @Nullable
   public final Label getById(long id) {
      return DBBox.INSTANCE.getLabelBox().get(id);
   }

   public final void delete(@NotNull Label label) {
      Intrinsics.checkParameterIsNotNull(label, "label");
      DBBox.INSTANCE.getLabelBox().remove(label);
   }

   public final void deleteById(long id) {
      DBBox.INSTANCE.getLabelBox().remove(id);
   }

   public final boolean existsName(@Nullable String name) {
      // Counts every label with an equal name; any count above zero means the name is taken.
      return DBBox.INSTANCE.getLabelBox().query().equal(Label_.name, name).build().count() > 0L;
   }

   @Nullable
   public final Label findByName(@Nullable String name) {
      // Returns the first match, or null when no label has this name.
      return DBBox.INSTANCE.getLabelBox().query().equal(Label_.name, name).build().findFirst();
   }

   public final void deleteAll() {
      DBBox.INSTANCE.getLabelBox().removeAll();
   }

   @NotNull
   public final List<Label> getAll() {
      List<Label> labels = DBBox.INSTANCE.getLabelBox().query().build().find();
      Intrinsics.checkExpressionValueIsNotNull(labels, "labelBox.query().build().find()");
      return labels;
   }

   @NotNull
   public final List<Label> getUnsyncedLabels() {
      List<Label> labels = DBBox.INSTANCE.getLabelBox().query().equal(Label_.synced, false).build().find();
      Intrinsics.checkExpressionValueIsNotNull(labels, "labelBox.query().equal(L…ed, false).build().find()");
      return labels;
   }

   public final boolean existsById(@Nullable Long id) {
      QueryBuilder<Label> builder = DBBox.INSTANCE.getLabelBox().query();
      if (id == null) {
         // A null id ends here with a NullPointerException before the query runs.
         Intrinsics.throwNpe();
      }

      return builder.equal(Label_.id, id).build().count() > 0L;
   }

   /**
    * Stores the label unless one with the same name exists, in which case -1 is returned.
    */
   public final long save(@NotNull Label label) {
      Intrinsics.checkParameterIsNotNull(label, "label");
      long id;
      // Example: if a label named Work is already stored, saving another Work returns -1 and
      // stores nothing.
      if (this.existsName(label.getName())) {
         id = -1L;
      } else {
         id = DBBox.INSTANCE.getLabelBox().put(label);
      }

      return id;
   }

   @NotNull
   public final List<Label> findByContainedMoment(long momentId) {
      // With no other conditions, the filter runs over every label in Java, testing each label's
      // moments list for the id.
      List<Label> labels = DBBox.INSTANCE.getLabelBox().query().filter(new ContainedMomentFilter(momentId)).build().find();
      Intrinsics.checkExpressionValueIsNotNull(labels, "labelBox.query().filter …omentId) }.build().find()");
      return labels;
   }

   public final long count() {
      return DBBox.INSTANCE.getLabelBox().count();
   }

   public final void createDefaultTags(@NotNull Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Label birthday = new Label();
      birthday.setName(context.getString(R.string.birthday));
      Label study = new Label();
      study.setName(context.getString(R.string.tag_study));
      Label work = new Label();
      work.setName(context.getString(R.string.tag_work));
      Label holiday = new Label();
      holiday.setName(context.getString(R.string.tag_holiday));
      // Each label goes through save, so running this again, or after a label with the same name
      // already exists, adds no duplicates.
      save(birthday);
      save(study);
      save(work);
      save(holiday);
   }

   private LabelRepository() {
   }

   static {
      INSTANCE = new LabelRepository();
   }
}
