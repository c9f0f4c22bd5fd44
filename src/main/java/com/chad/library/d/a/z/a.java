package com.chad.library.d.a.z;

public abstract class a implements c_2 {
  @Override
  public int getItemType() {
    if(f()) {
      return -99;
    } else {
      return -100;
    }
  }
}
