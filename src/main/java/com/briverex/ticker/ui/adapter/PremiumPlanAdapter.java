/*
 * Shows premium plans as selectable rows with a single check mark. Each row gets a styled price
 * label from the plan's fee and duration, and a marked or empty circle depending on whether its
 * position equals chkIndex. The row's background view is hidden only on the last row. Tapping a
 * row stores that row's position from the view tag into chkIndex and rebinds all rows, and
 * getCheckedPlan returns the plan at that index.
 */
package com.briverex.ticker.ui.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.R;
import com.briverex.ticker.activity.BaseActivity;
import com.briverex.ticker.api.result.PremiumPlan;
import com.briverex.ticker.util.view.ViewExtensionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PremiumPlanAdapter extends RecyclerView.Adapter<PremiumPlanAdapter.ViewHolder> {
    /**
     * Index of the checked plan. It starts at 0, so the first plan shows as checked before any
     * tap.
     */
    private int chkIndex;
    private final BaseActivity context;
    @NonNull
    private final List<PremiumPlan> premiumPlans;
    private final LayoutInflater mInflater;

    @NonNull
    public final List<PremiumPlan> getPremiumPlans() {
        return premiumPlans;
    }

    @Override
    public int getItemCount() {
        return premiumPlans.size();
    }

    /**
     * RecyclerView uses these ids only when stable ids are turned on with setHasStableIds(true).
     */
    @Override
    public long getItemId(int position) {
        return premiumPlans.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing parent with attachToRoot false applies the parent's layout params to the row and
        // leaves attaching it to RecyclerView.
        View view = mInflater.inflate(R.layout.item_premium_plan, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "mInflater.inflate(R.layo…mium_plan, parent, false)");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final PremiumPlan item = premiumPlans.get(position);

        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        String price = String.valueOf(item.getFee());
        // Prefixes the duration with "/" and removes every occurrence of the given character. The
        // false argument makes the match case-sensitive.
        String yearText = StringsKt.replace("/" + item.getDuration(), "一", "", false);

        // ¥
        ssb.append("¥", new AbsoluteSizeSpan(12, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 价格
        ssb.append(price, new AbsoluteSizeSpan(18, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置价格为粗体
        ssb.setSpan(new StyleSpan(Typeface.BOLD),
                ssb.length() - price.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置价格颜色
        ssb.setSpan(new ForegroundColorSpan(0xFFFFBE00),
                ssb.length()  - price.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The bold and color spans above end at the price's last character with an exclusive end,
        // so this suffix is neither bold nor colored. For a price text "30" and a suffix "/month",
        // the label reads "¥30/month": "30" is 18dp, bold and colored, and the rest is 12dp.
        ssb.append(yearText, new AbsoluteSizeSpan(12, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.getTextView().setText(ssb);

        // The tag records the position at bind time, so the click handler needs no lookup. For
        // example, row 2 stores 2, and a tap on it sets chkIndex to 2.
        holder.getItemView().setTag(position);

        // handle event for radio button
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PremiumPlanAdapter adapter = PremiumPlanAdapter.this;
                PremiumPlanAdapter.setSelectedPosition(adapter, Integer.parseInt(it.getTag().toString()));
                // A full rebind is needed because two rows change: the previously checked row must
                // redraw its empty circle and the new one its marked circle.
                PremiumPlanAdapter.this.notifyDataSetChanged();
            }
        });


        // display marked checkbox
        if (chkIndex == position) {
            holder.getImageView().setImageResource(R.drawable.ic_checkbox_marked_circle);
        } else {
            holder.getImageView().setImageResource(R.drawable.ic_checkbox_blank_circle_outline);
        }

        // the last plan hides its background view
        if (position == premiumPlans.size() - 1) {
            // Only the last row's background view is set to gone; other rows show it again, since
            // a holder bound last may be rebound for another row.
            ViewExtensionsKt.gone(holder.getBackgroundView());
        } else {
            ViewExtensionsKt.visible(holder.getBackgroundView());
        }
    }

    @NonNull
    public final PremiumPlan getCheckedPlan() {
        // Reads the list at chkIndex, so with the default index it returns the first plan.
        // List.get throws IndexOutOfBoundsException on an empty list.
        return premiumPlans.get(chkIndex);
    }

    public PremiumPlanAdapter(@NonNull BaseActivity context, @NonNull List<? extends PremiumPlan> premiumPlans) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(premiumPlans, "premiumPlans");
        this.context = context;
        // Keeps the caller's list itself, so later changes to it reach getItemCount and binding
        // once the adapter is notified.
        this.premiumPlans = (List<PremiumPlan>) premiumPlans;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(context)");
        this.mInflater = inflater;
    }

    public static final int getSelectedPosition(PremiumPlanAdapter adapter) {
        return adapter.chkIndex;
    }

    /**
     * Writes chkIndex without notifying the adapter, so the check marks move only after a rebind
     * such as notifyDataSetChanged.
     */
    public static final void setSelectedPosition(PremiumPlanAdapter adapter, int position) {
        adapter.chkIndex = position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This private field hides the superclass's public itemView. getItemView and setItemView
         * use this copy, which the constructor sets to the same root view.
         */
        @NonNull
        private View itemView;
        @NonNull
        private TextView textView;
        @NonNull
        private ImageView imageView;
        @NonNull
        private View backgroundView;

        @NonNull
        public final TextView getTextView() {
            return this.textView;
        }

        public final void setItemView(@NonNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "<set-?>");
            this.itemView = view;
        }

        @NonNull
        public final ImageView getImageView() {
            return this.imageView;
        }

        @NonNull
        public final View getItemView() {
            return itemView;
        }

        public final void setTextView(@NonNull TextView textView) {
            Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
            this.textView = textView;
        }

        @NonNull
        public final View getBackgroundView() {
            return backgroundView;
        }

        public final void setImageView(@NonNull ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
            this.imageView = imageView;
        }

        public final void setBackgroundView(@NonNull View view) {
            Intrinsics.checkParameterIsNotNull(view, "<set-?>");
            this.backgroundView = view;
        }

        /**
         * Each findViewById result is checked, so a layout missing tv_content, img or bg throws
         * here rather than later during binding.
         */
        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            itemView = rootView;
            View view = rootView.findViewById(R.id.tv_content);
            Intrinsics.checkExpressionValueIsNotNull(view, "rootView.findViewById(R.id.tv_content)");
            textView = (TextView)view;
            view = rootView.findViewById(R.id.img);
            Intrinsics.checkExpressionValueIsNotNull(view, "rootView.findViewById(R.id.img)");
            imageView = (ImageView)view;
            view = rootView.findViewById(R.id.bg);
            Intrinsics.checkExpressionValueIsNotNull(view, "rootView.findViewById(R.id.bg)");
            backgroundView = view;
        }

    }
}
