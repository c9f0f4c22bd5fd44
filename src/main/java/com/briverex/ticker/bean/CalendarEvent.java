/*
 * Records a calendar event id linked to a Moment, with creation, update and local-deletion times
 * stored as longs through DateTimeConverter. CalendarEventCursor writes the record in two native
 * calls. The Moment link sits in a ToOne whose target id is stored as momentId.
 */
package com.briverex.ticker.bean;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * 日历中的时刻保存
 */
@Entity
public class CalendarEvent {
    /**
     * A boxed Long where null means not yet stored. Both CalendarEventIdGetter and the cursor turn
     * null into 0.
     */
    @Id(assignable = true)
    private Long id;
    /**
     * Nullable; when it is null the cursor leaves the column unwritten.
     */
    private Long eventId;
    transient BoxStore __boxStore;
    /**
     * 修改时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime updateAt;

    /**
     * 创建时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime createAt;

    /**
     * 本地删除时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    private DateTime deleteAt;
    /**
     * Created with the entity, so setMoment(Moment) has a ToOne to set a target on.
     */
    @NonNull
    private ToOne<Moment> moment = new ToOne<>(this, CalendarEvent_.moment);

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
    }

    public Long getEventId() {
        return eventId;
    }

    public Long getId() {
        return id;
    }

    public ToOne<Moment> getMoment() {
        return moment;
    }

    public DateTime getUpdateAt() {
        return updateAt;
    }

    public void setCreateAt(DateTime createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(DateTime deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Changes the target of the existing ToOne instead of replacing it, so the relation info it
     * was built with stays in place. The new target id is written on the next put.
     */
    public void setMoment(Moment moment) {
        this.moment.setTarget(moment);
    }

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Swaps in a whole ToOne object; put then takes the target and its id from this one.
     */
    public void setMoment(ToOne<Moment> moment) {
        this.moment = moment;
    }
}
