/*
 * Abstract parent for stored entities that gives them creation, modification and local-deletion
 * times. Each time is held as a DateTime and stored as a long through DateTimeConverter. Extending
 * BaseObservable lets data-binding views observe subclasses.
 */
package com.briverex.ticker.bean;

import androidx.databinding.BaseObservable;

import org.joda.time.DateTime;

import io.objectbox.annotation.BaseEntity;
import io.objectbox.annotation.Convert;

/**
 * As a base entity it has no table of its own; its fields become columns of each entity class that
 * extends it.
 */
@BaseEntity
public abstract class Base extends BaseObservable {
    /**
     * 创建时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected DateTime createAt;

    /**
     * 修改时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected DateTime updateAt;

    /**
     * 本地删除时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected DateTime deleteAt;

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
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

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }
}
