package com.briverex.ticker.db;

/**
 * Property ids used by data binding. The mappers' BR name tables list the same numbers, so
 * renumbering one means updating those tables too.
 */
public class BR {
  /**
   * Id 0 means every property changed. onWidgetChange rebinds on fieldId 0 for that reason.
   */
  public static final int _all = 0;

  public static final int autoDelete = 9;

  public static final int image = 2;

  public static final int isEditMode = 13;

  public static final int layoutType = 10;

  public static final int moment = 14;

  public static final int name = 8;

  public static final int note = 1;

  public static final int periodType = 5;

  public static final int realMoment = 6;

  public static final int solarDate = 3;

  public static final int sourceSolarDate = 7;

  public static final int time = 11;

  public static final int unionDate = 4;

  public static final int widget = 12;
}
