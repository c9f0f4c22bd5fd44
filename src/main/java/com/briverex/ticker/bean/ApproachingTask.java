/*
 * Holds one upcoming reminder as a stored record. It links to a single Moment and keeps its
 * creation time. Three flags start false and record whether the reminder is muted and whether its
 * first and last alerts have sounded. ApproachingTaskCursor writes these fields, turning each flag
 * into 1 or 0.
 */
package com.briverex.ticker.bean;

import org.joda.time.DateTime;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * 即将到来的任务
 */
@Entity
public class ApproachingTask {
    /**
     * The caller may set this id. Put always writes back the id it returns, so an entity put with
     * id 0 carries its stored id afterwards.
     */
    @Id(assignable = true)
    private long id;
    /**
     * The cursor sets this to its store on every put; it is transient, so it is never written as a
     * column.
     */
    transient BoxStore __boxStore;
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime createAt;
    /**
     * Built together with the entity and its relation info, so the link works before any setter
     * runs. On put, an unsaved target Moment is stored first and then its id is written as
     * momentId.
     */
    private ToOne<Moment> moment = new ToOne<>(this, ApproachingTask_.moment);
    /**
     * 是否不提醒
     */
    private boolean ignore = false;
    /**
     * 是否响过第一的提醒
     */
    private boolean firstAlerted = false;
    /**
     *  是否响过最后的提醒
     */
    private boolean lastAlerted = false;

    public DateTime getCreateAt() {
        return createAt;
    }

    public long getId() {
        return id;
    }

    public ToOne<Moment> getMoment() {
        return moment;
    }

    public boolean isFirstAlerted() {
        return firstAlerted;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public boolean isLastAlerted() {
        return lastAlerted;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public void setFirstAlerted(boolean firstAlerted) {
        this.firstAlerted = firstAlerted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public void setLastAlerted(boolean lastAlerted) {
        this.lastAlerted = lastAlerted;
    }

    public void setMoment(ToOne<Moment> moment) {
        this.moment = moment;
    }
}
