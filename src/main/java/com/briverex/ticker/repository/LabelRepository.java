package com.briverex.ticker.repository;

import android.content.Context;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Label_;
import com.briverex.ticker.db.DBBox;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import io.objectbox.query.QueryBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Metadata(
   mv = {1, 1, 16},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J\u000e\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bJ\u0015\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0002\u0010\fJ\u0010\u0010\r\u001a\u00020\n2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fJ\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00120\u0011J\u0014\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00120\u00142\u0006\u0010\u0015\u001a\u00020\u0004J\u0012\u0010\u0016\u001a\u0004\u0018\u00010\u00122\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fJ\u0010\u0010\u0017\u001a\u0004\u0018\u00010\u00122\u0006\u0010\u000b\u001a\u00020\u0004J\f\u0010\u0018\u001a\b\u0012\u0004\u0012\u00020\u00120\u0011J\u000e\u0010\u0019\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u0012J\u000e\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u001a\u001a\u00020\u0012J\u000e\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u000b\u001a\u00020\u0004J\u0006\u0010\u001c\u001a\u00020\u0006J\u000e\u0010\u001d\u001a\u00020\u00042\u0006\u0010\u001a\u001a\u00020\u0012\u00a8\u0006\u001e"},
   d2 = {"Lcom/briverex/ticker/repository/LabelRepository;", "", "()V", "count", "", "createDefaultTags", "", "context", "Landroid/content/Context;", "existsById", "", "id", "(Ljava/lang/Long;)Z", "existsName", "name", "", "findAll", "", "Lcom/briverex/ticker/bean/Label;", "findByContainedMoment", "", "momentId", "findByName", "get", "getUnsyncedLabels", "insert", "label", "remove", "removeAll", "update", "app_BAI_DURelease"}
)
public final class LabelRepository {
   public static final LabelRepository INSTANCE;

   public final long update(@NotNull Label label) {
      Intrinsics.checkParameterIsNotNull(label, "label");
      return DBBox.INSTANCE.getLabelBox().put(label);
   }

   @Nullable
   public final Label getById(long id) {
      return (Label)DBBox.INSTANCE.getLabelBox().get(id);
   }

   public final void delete(@NotNull Label label) {
      Intrinsics.checkParameterIsNotNull(label, "label");
      DBBox.INSTANCE.getLabelBox().remove(label);
   }

   public final void deleteById(long id) {
      DBBox.INSTANCE.getLabelBox().remove(id);
   }

   public final boolean existsName(@Nullable String name) {
      return DBBox.INSTANCE.getLabelBox().query().equal(Label_.name, name).build().count() > 0L;
   }

   @Nullable
   public final Label findByName(@Nullable String name) {
      return (Label)DBBox.INSTANCE.getLabelBox().query().equal(Label_.name, name).build().findFirst();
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
      if (this.existsName(label.getName())) {
         id = -1L;
      } else {
         id = DBBox.INSTANCE.getLabelBox().put(label);
      }

      return id;
   }

   @NotNull
   public final List<Label> findByContainedMoment(long momentId) {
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
      save(birthday);
      save(study);
      save(work);
      save(holiday);
   }

   private LabelRepository() {
   }

   static {
      LabelRepository instance = new LabelRepository();
      INSTANCE = instance;
   }
}
