/*
 * Each list item reports its own view type through getItemType.
 */
package com.chad.library.adapter.base.entity;

/**
 * <p> Used to return itemType for multi item type.
 * </p>
 */
public interface MultiItemEntity {
    int getItemType();
}
