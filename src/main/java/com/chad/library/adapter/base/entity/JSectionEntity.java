/*
 * Derives the item type from isHeader: HEADER_TYPE for headers, NORMAL_TYPE otherwise.
 */
package com.chad.library.adapter.base.entity;

public abstract class JSectionEntity implements SectionEntity {
  @Override
  public int getItemType() {
    if(isHeader()) {
      return HEADER_TYPE;
    } else {
      return NORMAL_TYPE;
    }
  }
}
