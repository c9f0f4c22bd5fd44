/*
 * Dialog in the TransparentDialog style whose only content is an indeterminate ProgressBar. The
 * cancel, show and dismiss listener setters have empty bodies, so any listener passed to them is
 * dropped.
 */
package com.briverex.ticker.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressDialog extends Dialog
{

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener)
    {
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener)
    {
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener)
    {
    }

    public ProgressDialog(@NotNull Context context)
    {
        // The style constant comes from the R class in this same package.
        super(context, R.style.TransparentDialog);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);

        setContentView(progressBar);
    }
}
