/*
 * A startup Task that runs on the main thread and does nothing when run.
 */
package com.briverex.ticker.util.boottask;

import com.briverex.ticker.util.launchstarter.task.Task;

public final class EmptyTask extends Task {
    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
    }
}
