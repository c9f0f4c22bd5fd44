/*
 * Holds the four views of a lock screen moment card, looked up once when the holder is built, and
 * exposes them to MomentAdapter for binding and countdown control.
 */
package com.briverex.ticker.ui.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;
import com.briverex.ticker.ui.text.CountdownView;

import org.jetbrains.annotations.NotNull;

public final class MomentViewHolder extends RecyclerView.ViewHolder {

    private final ImageView albumView;
    private final CountdownView countdownView;
    private final TextView dateView;
    private final TextView nameView;

    public final ImageView getAlbumView() {
        return this.albumView;
    }

    public final CountdownView getCountdownView() {
        return this.countdownView;
    }

    public final TextView getDateView() {
        return this.dateView;
    }

    public final TextView getNameView() {
        return this.nameView;
    }

    public MomentViewHolder(@NotNull View itemView) {
        super(itemView);
        this.albumView = itemView.findViewById(R.id.iv_album);
        // The countdown and date ids come from com.example.countdown.R, not the app's R;
        // findViewById returns null if the inflated layout lacks an id, and the getter then
        // returns null.
        this.countdownView = itemView.findViewById(com.example.countdown.R.id.countdown_view);
        this.dateView = itemView.findViewById(com.example.countdown.R.id.tv_date);
        this.nameView = itemView.findViewById(R.id.tv_name);
    }
}
