package com.chad.library.d.a.z;

/**
 * <p> Used to return itemType for multi item type.
 * </p>
 */
public interface b {
    int getItemType();
}
