/*
 * Lets the user pick a base date and see it shifted forward and back by typed day counts, then
 * hands one result to a listener. Two text watchers recompute dateAfterPlus and dateAfterMinus
 * from solarDate whenever their field changes. setSolarDate sets both fields' text again so the
 * watchers fire and the results follow the new base. Tapping the date row opens
 * MyDatePickerDialog, whose selection sets dateType and then the base date. Each select button
 * passes its result and dateType to the listener, if one is set, and closes the dialog.
 */
package com.briverex.ticker.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.briverex.ticker.R;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.util.view.DateUtilsKt;

import com.orhanobut.logger.Logger;
import com.rtugeek.datepicker.listener.OnDateSelectedListener;
import com.rtugeek.datepicker.util.lunar.Solar;

import org.joda.time.LocalDate;

public final class DateCalculatorDialog extends com.briverex.ticker.ui.dialog.BaseMaterialDialog implements android.view.View.OnClickListener {
    @org.jetbrains.annotations.NotNull()
    private org.joda.time.LocalDate solarDate = new org.joda.time.LocalDate();
    /**
     * Used by DateUtilsKt.printString for every shown date and passed to the listener. The date
     * picker sets it, and it stays 0 until then.
     */
    private int dateType;
    @org.jetbrains.annotations.NotNull()
    public org.joda.time.LocalDate dateAfterMinus = solarDate;
    @org.jetbrains.annotations.NotNull()
    public org.joda.time.LocalDate dateAfterPlus = solarDate;
    private android.widget.TextView tvDate;
    private final android.widget.EditText etPlusDays;
    private final android.widget.TextView tvPlusDay;
    private android.widget.EditText etMinusDays;
    private final android.widget.TextView tvMinusDay;
    private final com.briverex.ticker.ui.dialog.MyDatePickerDialog myDatePickerDialog;
    private com.briverex.ticker.ui.dialog.DateCalculatorDialog.OnDatePickedListener onDatePickedListener;
    
    @org.jetbrains.annotations.NotNull()
    public final org.joda.time.LocalDate getSolarDate() {
        return solarDate;
    }
    
    public final void setSolarDate(@org.jetbrains.annotations.NotNull()
    org.joda.time.LocalDate date) {
        solarDate = date;
        // The text is printed with the current dateType, so a new type must be set before calling
        // this to show it.
        tvDate.setText(DateUtilsKt.printString(solarDate, dateType));
        // Moves the picker to this date so it opens there next time.
        myDatePickerDialog.setDate(solarDate.getYear(), solarDate.getMonthOfYear(), solarDate.getDayOfMonth());
        // Re-setting the text triggers the watchers, which recalculate the shifted dates
        etPlusDays.setText(etPlusDays.getText());
        etMinusDays.setText(etMinusDays.getText());
    }
    
    public final int getDateType() {
        return dateType;
    }
    
    public final void setDateType(int dateType) {
        // Only stores the value. The texts already shown are reprinted only on the next
        // setSolarDate or watcher run.
        this.dateType = dateType;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final org.joda.time.LocalDate getDateAfterMinus() {
        return dateAfterMinus;
    }
    
    public final void setDateAfterMinus(@org.jetbrains.annotations.NotNull()
    org.joda.time.LocalDate date) {
        dateAfterMinus = date;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final org.joda.time.LocalDate getDateAfterPlus() {
        return dateAfterPlus;
    }
    
    public final void setDateAfterPlus(@org.jetbrains.annotations.NotNull()
    org.joda.time.LocalDate date) {
        this.dateAfterPlus = date;
    }
    
    @Override
    public void onClick(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_minus_select:
                {
                    if (onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(dateAfterMinus, dateType);
                    }
                    // Dismisses even when no listener is set, in which case the chosen date is
                    // dropped.
                    dismiss();
                    break;
                }
            case R.id.btn_plus_select:
                {
                    if (onDatePickedListener != null) {
                        onDatePickedListener.onDatePicked(dateAfterPlus, dateType);
                    }
                    dismiss();
                    break;
                }
            case R.id.ripple_date:
                myDatePickerDialog.show();
                break;
            default:
                break;
        }
    }
    
    public final void setOnDatePickedListener(@org.jetbrains.annotations.NotNull()
    com.briverex.ticker.ui.dialog.DateCalculatorDialog.OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }
    
    public DateCalculatorDialog(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
        setContentLayout(R.layout.dialog_date_calculator);
        tvDate = findViewById(com.example.countdown.R.id.tv_date);
        etPlusDays = findViewById(R.id.et_plus_days);
        tvPlusDay = findViewById(R.id.tv_plus_day);
        etMinusDays = findViewById(R.id.et_minus_days);
        tvMinusDay = findViewById(R.id.tv_minus_day);
        findViewById(R.id.ripple_date).setOnClickListener(this);
        findViewById(R.id.btn_plus_select).setOnClickListener(this);
        findViewById(R.id.btn_minus_select).setOnClickListener(this);
        setIcon(R.drawable.ic_calculator_24dp_white);
        setThemeColor(AppConstants.DEFAULT_COLOR);
        setButton(android.R.string.cancel, null);
        etPlusDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull() Editable s) {
                String text = s.toString();
                // Empty text counts as 0, so a cleared field shows the base date itself. For
                // example, typing 30 gives solarDate.plusDays(30). Integer.parseInt throws
                // NumberFormatException for text that is not an int, such as a value past int
                // range.
                int number = !TextUtils.isEmpty(text) ? Integer.parseInt(text) : 0;
                // solarDate is read when the watcher runs, which is why setSolarDate must fire
                // this watcher again after changing it.
                LocalDate before = getSolarDate();
                setDateAfterPlus(before.plusDays(number));
                tvPlusDay.setText(String.format("%s: %s", getString(R.string.day_after),
                        DateUtilsKt.printString(getDateAfterPlus(), getDateType())));
            }

            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull() CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull() CharSequence s, int start, int before, int count) {
            }
        });
        etMinusDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull() Editable s) {
                String text = s.toString();
                // Follows the same rule as the plus field: empty text is 0, and typing 7 gives
                // seven days before the base date through minusDays.
                int number = !TextUtils.isEmpty(text) ? Integer.parseInt(text) : 0;
                LocalDate before = getSolarDate();
                setDateAfterMinus(before.minusDays(number));
                tvMinusDay.setText(String.format("%s: %s", getString(R.string.days_before),
                        DateUtilsKt.printString(getDateAfterMinus(), getDateType())));
            }

            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull() CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull() CharSequence s, int start, int before, int count) {
            }
        });
        // The picker is built with a fixed start date and the dateType value at this point, which
        // is still 0. setSolarDate later moves it to the real date.
        myDatePickerDialog = new MyDatePickerDialog(context, 1996, 8, 17, dateType);
        myDatePickerDialog.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public final void onDateSelected(Solar date, int type) {
                // The type is set before the date so that setSolarDate prints the new date with
                // the new type.
                setDateType(type);
                setSolarDate(date.toLocalDate());
                tvDate.setText(DateUtilsKt.printString(getSolarDate(), getDateType()));
                etPlusDays.setText(etPlusDays.getText());
                etMinusDays.setText(etMinusDays.getText());
                Logger.d("PICKED DATE: SOLAR DATE:" + DateUtilsKt.printMediumString(getSolarDate()) + ", TYPE:" + type + ";",
                        new Object[0]);
                // The picker is closed only after the base date and both results are updated.
                myDatePickerDialog.dismiss();
            }
        });
    }
    
    /**
     * Receives the chosen shifted date and the date type in effect when the select button was
     * pressed.
     */
    public static abstract interface OnDatePickedListener {
        
        public abstract void onDatePicked(@org.jetbrains.annotations.NotNull()
        org.joda.time.LocalDate date, int dateType);
    }
}
