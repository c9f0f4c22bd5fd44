package com.chad.library.d.a.z;

public abstract class a implements com.chad.library.adapter.base.entity.SectionEntity {
  @Override
  public int getItemType() {
    if(isHeader()) {
      return -99;
    } else {
      return -100;
    }
  }
}
