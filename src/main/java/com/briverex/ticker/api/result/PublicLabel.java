/*
 * Holds a named label with a Long id, an Integer sort order and Joda DateTime values for creation,
 * update and deletion, all set and read through plain accessors. toString prints every field.
 */
package com.briverex.ticker.api.result;

import org.joda.time.DateTime;

public class PublicLabel {

    private String name; //标签名
    private DateTime createAt;
    private DateTime updateAt;
    private DateTime deleteAt;
    /**
     * id and order are boxed, so they can be null instead of defaulting to zero, and callers that
     * unbox them must check first.
     */
    private Long id;
    private Integer order; //排序号

    public DateTime getCreateAt() {
        return createAt;
    }

    public DateTime getDeleteAt() {
        return deleteAt;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setUpdateAt(DateTime updateAt) {
        this.updateAt = updateAt;
    }

    @Override
    public String toString() {
        // Null fields print as null; only name is quoted.
        return "PublicLabel{" +
                "name='" + name + '\'' +
                ", createAt=" + createAt +
                ", updateAt=" + updateAt +
                ", deleteAt=" + deleteAt +
                ", id=" + id +
                ", order=" + order +
                '}';
    }
}
