/*
 * Feeds Moment items to a RecyclerView as lock screen cards and binds each card's album image,
 * target date, name and countdown. setMoments replaces the list, rotateToNext moves the front card
 * to the back, and the attach and recycle hooks start or stop each card's countdown.
 */
package com.briverex.ticker.ui.lockscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.ui.text.CountdownView;
import com.briverex.ticker.util.GlideHelper;
import com.briverex.ticker.util.TickerUtilsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class MomentAdapter extends RecyclerView.Adapter<MomentViewHolder> {

    private ArrayList<Moment> moments = new ArrayList<>();

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen; every item is then rebound.
     */
    public final void setMoments(@NotNull List<? extends Moment> data) {
        moments.clear();
        moments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NotNull MomentViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the countdown as the holder returns to the pool, so a recycled card does not keep
        // ticking for a moment it no longer shows.
        holder.getCountdownView().stopCountdown();
    }

    @Override
    public void onViewAttachedToWindow(@NotNull MomentViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the two topmost cards keep their countdown running
        if (holder.getLayoutPosition() == 0 || holder.getLayoutPosition() == 1) {
            holder.getCountdownView().startCountdown();
        } else {
            holder.getCountdownView().stopCountdown();
        }
    }

    // Moves the first moment to the end and returns the new first one
    @NotNull
    public final Moment rotateToNext() {
        // Throws IndexOutOfBoundsException on an empty list. With [A, B, C] this leaves [B, C, A]
        // and returns B; the removal and insertion are reported separately rather than as a full
        // data change.
        Moment moment = moments.remove(0);
        notifyItemRemoved(0);
        moments.add(moment);
        notifyItemInserted(moments.size() - 1);
        return moments.get(0);
    }

    @NotNull
    @Override
    public MomentViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_screen_moment, parent, false);
        return new MomentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull MomentViewHolder holder, int position) {
        Moment moment = moments.get(position);
        GlideHelper.with(holder.getAlbumView()).asBitmap()
                .load(TickerUtilsKt.getImage(moment, holder.getAlbumView().getContext()))
                .into(holder.getAlbumView());
        holder.getDateView().setText(TickerUtilsKt.getTargetTimeString(moment, true));
        holder.getNameView().setText(moment.getName());
        // Binding hands the whole Moment to the countdown view but does not start it;
        // onViewAttachedToWindow decides that.
        holder.getCountdownView().setMoment(moment);
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

}
