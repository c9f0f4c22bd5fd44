package com.rtugeek.datepicker.listener;

import com.rtugeek.datepicker.util.lunar.Solar;

/**
 * Stand-in for the lunar date picker library's date listener (not served by any registry).
 */
public interface OnDateSelectedListener {
    /** The picked day as a solar date; type is the calendar it was picked in (1 = lunar). */
    void onDateSelected(Solar solar, int type);
}
