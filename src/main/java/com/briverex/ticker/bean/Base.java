package com.briverex.ticker.bean;

import androidx.databinding.BaseObservable;

import g.e.a.c_2;

import io.objectbox.annotation.BaseEntity;
import io.objectbox.annotation.Convert;

/**
 * Shared timestamp fields for entities. As a base entity it has no table of its own: each subclass
 * stores these as Long columns through DateTimeConverter, and they are null when unset.
 */
@BaseEntity
public abstract class Base extends BaseObservable {
    /**
     * 创建时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected c_2 createAt;

    /**
     * 修改时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected c_2 updateAt;

    /**
     * 本地删除时间
     */
    @Convert(converter = ConverterUtil.DateTimeConverter.class, dbType = Long.class)
    protected c_2 deleteAt;

    public c_2 getCreateAt() {
        return createAt;
    }

    public c_2 getDeleteAt() {
        return deleteAt;
    }

    public c_2 getUpdateAt() {
        return updateAt;
    }

    public void setCreateAt(c_2 createAt) {
        this.createAt = createAt;
    }

    public void setDeleteAt(c_2 deleteAt) {
        this.deleteAt = deleteAt;
    }

    public void setUpdateAt(c_2 updateAt) {
        this.updateAt = updateAt;
    }
}
