/*
 * Records and shows "approaching" alerts for a Moment, keeping one ApproachingTask per moment in
 * ApproachingTaskRepository and looking it up by the moment's id. createApproachingTask stores a
 * task with firstAlerted set and then posts the notification. markLastAlerted sets lastAlerted,
 * creating the task first when none is stored, and posts the notification again only the first
 * time that flag is set. markIgnored flags a stored task as ignored. New and changed tasks alike
 * are passed to the repository's insert.
 */
package com.briverex.ticker.util;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.ApproachingTask;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.ApproachingTaskRepository;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import org.joda.time.DateTime;

import io.objectbox.relation.ToOne;

import java.util.Arrays;

public final class ApproachingTaskNotifier {
    public static final ApproachingTaskNotifier INSTANCE = new ApproachingTaskNotifier();

    private ApproachingTaskNotifier() {
    }

    /**
     * The task takes the moment's own id, so getById with that id in markLastAlerted and
     * markIgnored finds it. The relation target is set before insert so that the saved task refers
     * to the moment, and the notification is posted only after the task is saved.
     */
    @NotNull
    public final ApproachingTask createApproachingTask(@NotNull Moment moment, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(moment, "moment");
        Intrinsics.checkParameterIsNotNull(context, "context");
        ApproachingTask approachingTask = new ApproachingTask();
        approachingTask.setFirstAlerted(true);
        Long id = moment.getId();
        Intrinsics.checkExpressionValueIsNotNull(id, "moment.id");
        approachingTask.setId(id);
        ToOne<Moment> taskMoment = approachingTask.getMoment();
        Intrinsics.checkExpressionValueIsNotNull(taskMoment, "approachingTask.moment");
        taskMoment.setTarget(moment);
        approachingTask.setCreateAt(DateTime.now());
        ApproachingTaskRepository.INSTANCE.insert(approachingTask);
        showApproachingNotification(context, moment);
        return approachingTask;
    }

    private final void showApproachingNotification(Context context, Moment moment) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.approachingChannelId)
                .setAutoCancel(true);
        String string = context.getString(R.string.event_approaching);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.event_approaching)");
        Object[] objArr = {moment.getName()};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        // The title is the event_approaching template filled with the moment name, and the
        // collapsed body is the target time string; setAutoCancel dismisses the notification when
        // it is tapped.
        NotificationCompat.Builder notificationBuilder = builder.setContentTitle(format).setSmallIcon(R.drawable.ic_stat_notify).setWhen(System.currentTimeMillis()).setShowWhen(true).setContentText(TickerUtilsKt.getTargetTimeString(moment));
        CharSequence note = moment.getNote();
        // The expanded style is added only for a non-empty note, and it repeats the target time
        // string with the note on a second line.
        if (!(note == null || note.length() == 0)) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(TickerUtilsKt.getTargetTimeString(moment) + "\n" + moment.getNote()));
        }
        TickerUtilsKt.getTargetTime(moment);
        // The notification id is the moment id plus 9996, so each moment gets its own notification
        // and posting again for the same moment replaces it; for moment 4 the id is 10000.
        NotificationManagerCompat.from(context).notify((int) (moment.getId().longValue() + 9996), notificationBuilder.build());
    }

    public final void markLastAlerted(@NotNull Moment moment, @NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(moment, "moment");
        Intrinsics.checkParameterIsNotNull(context, "context");
        ApproachingTaskRepository approachingTaskRepository = ApproachingTaskRepository.INSTANCE;
        Long id = moment.getId();
        Intrinsics.checkExpressionValueIsNotNull(id, "moment.id");
        ApproachingTask task = approachingTaskRepository.getById(id.longValue());
        // With no stored task, createApproachingTask already posts the notification, so this
        // branch does not post again; it only sets lastAlerted and saves the new task a second
        // time.
        if (task == null) {
            ApproachingTask createdTask = createApproachingTask(moment, context);
            createdTask.setLastAlerted(true);
            ApproachingTaskRepository.INSTANCE.insert(createdTask);
        } else if (!task.isLastAlerted()) {
            task.setLastAlerted(true);
            ApproachingTaskRepository.INSTANCE.insert(task);
            showApproachingNotification(context, moment);
        }
    }

    public final void markIgnored(@NotNull Moment moment) {
        Intrinsics.checkParameterIsNotNull(moment, "moment");
        ApproachingTaskRepository approachingTaskRepository = ApproachingTaskRepository.INSTANCE;
        Long id = moment.getId();
        Intrinsics.checkExpressionValueIsNotNull(id, "moment.id");
        ApproachingTask task = approachingTaskRepository.getById(id.longValue());
        // A moment with no stored task is left as it is; no task is created just to mark it
        // ignored.
        if (task != null) {
            task.setIgnore(true);
            ApproachingTaskRepository.INSTANCE.insert(task);
        }
    }
}
