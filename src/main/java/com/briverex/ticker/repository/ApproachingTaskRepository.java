/*
 * Wraps the ObjectBox box of ApproachingTask entities behind a single shared instance, offering
 * insert, lookup, full and filtered listing, and deletion. Every method fetches the box from DBBox
 * on each call, so no state is kept here beyond INSTANCE.
 */
package com.briverex.ticker.repository;

import com.briverex.ticker.bean.ApproachingTask;
import com.briverex.ticker.bean.ApproachingTask_;
import com.briverex.ticker.db.DBBox;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class ApproachingTaskRepository {
  public static final ApproachingTaskRepository INSTANCE = new ApproachingTaskRepository();

  private ApproachingTaskRepository() {
  }

  public final void delete(@NotNull ApproachingTask task) {
    Intrinsics.checkParameterIsNotNull(task, "task");
    DBBox.INSTANCE.getApproachingTaskBox().remove(task);
  }

  public final long insert(@NotNull ApproachingTask task) {
    Intrinsics.checkParameterIsNotNull(task, "task");
    // put returns the stored id, which is newly assigned when the task had none.
    return DBBox.INSTANCE.getApproachingTaskBox().put(task);
  }

  @NotNull
  public final List<ApproachingTask> getIgnoredTasks() {
    // Returns only tasks whose ignore flag is true, or an empty list when none match.
    List<ApproachingTask> tasks = DBBox.INSTANCE.getApproachingTaskBox().query().equal(ApproachingTask_.ignore, true).build().find();
    Intrinsics.checkExpressionValueIsNotNull(tasks, "approachingTaskBox.query…)\n                .find()");
    return tasks;
  }

  public final boolean existsById(long id) {
    // Loads the whole entity just to test whether it exists; get returns null for an unknown id.
    return this.getById(id) != null;
  }

  public final void deleteById(long id) {
    DBBox.INSTANCE.getApproachingTaskBox().remove(id);
  }

  public final void deleteAll() {
    DBBox.INSTANCE.getApproachingTaskBox().removeAll();
  }

  @NotNull
  public final List<ApproachingTask> getAll() {
    List<ApproachingTask> tasks = DBBox.INSTANCE.getApproachingTaskBox().query().build().find();
    Intrinsics.checkExpressionValueIsNotNull(tasks, "approachingTaskBox.query().build().find()");
    return tasks;
  }

  @Nullable
  public final ApproachingTask getById(long id) {
    return DBBox.INSTANCE.getApproachingTaskBox().get(id);
  }
}
