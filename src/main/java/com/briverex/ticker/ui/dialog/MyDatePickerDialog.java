package com.briverex.ticker.ui.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.briverex.ticker.R;
import com.rtugeek.datepicker.listener.OnDateSelectedListener;
import com.rtugeek.datepicker.util.lunar.Solar;

/**
 * Picks a day and the calendar it is shown in. It stands for the solar/lunar date picker of the
 * rtugeek datepicker library (not served by any registry): the day is picked on the platform's
 * DatePicker, and the "lunar" box gives the calendar type handed to the listener (1 = lunar,
 * 0 = solar). Months are 1 to 12.
 */
public class MyDatePickerDialog {
    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final CheckBox lunarBox;
    private OnDateSelectedListener listener;

    public MyDatePickerDialog(Context context, int year, int month, int day, int dateType) {
        datePicker = new DatePicker(context);
        lunarBox = new CheckBox(context);
        lunarBox.setText(R.string.lunar_date);
        lunarBox.setChecked(dateType == 1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(lunarBox);
        setDate(year, month, day);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSelected(new Solar(datePicker.getYear(), datePicker.getMonth() + 1,
                                datePicker.getDayOfMonth()), lunarBox.isChecked() ? 1 : 0);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void setDate(int year, int month, int day) {
        datePicker.updateDate(year, month - 1, day);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
