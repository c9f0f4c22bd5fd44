/*
 * A startup Task that initialises the GDT ad manager singleton with the app context on the main
 * thread.
 */
package com.briverex.ticker.util.boottask;

import com.qq.e.comm.managers.GDTADManager;

import com.briverex.ticker.util.launchstarter.task.Task;

public final class GdtInitTask extends Task {
    @Override
    public void run() {
        GDTADManager.getInstance().initWith(getContext(), "YOUR_GDT_APP_ID");
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
