/*
 * A Quick Settings tile that, when tapped, queues a one-off background refresh job with
 * WorkManager and relabels itself with the current time formatted by printHHmm. Each time the tile
 * starts listening, it is reset to the inactive state.
 */
package com.briverex.ticker.service;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.briverex.ticker.R;
import com.briverex.ticker.service.worker.RefreshWorker;
import com.briverex.ticker.util.TickerUtilsKt;

import org.joda.time.DateTime;

/**
 * 点击后刷新桌面状态栏控件
 *
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public final class RefreshTileService extends TileService {
    @Override
    public void onClick() {
        super.onClick();
        Toast.makeText(this, getString(R.string.refreshing), Toast.LENGTH_SHORT).show();
        // The work is only enqueued here and runs later in RefreshWorker, so the label shows the
        // time of the tap rather than the time the refresh finishes.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(RefreshWorker.class);
        WorkManager.getInstance(this).enqueue(request);
        Tile tile = getQsTile();
        tile.setLabel(TickerUtilsKt.printHHmm(DateTime.now()));
        tile.updateTile();
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        // Because this reset runs every time listening starts, the tile is left inactive.
        tile.setState(Tile.STATE_INACTIVE);
        tile.updateTile();
    }
}
