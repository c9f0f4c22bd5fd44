/*
 * Builds and fills banner pages. createView inflates one page and keeps its image, title and
 * spinner views, then UpdateUI writes a LabelValue into them. The label becomes the title and is
 * hidden when empty, and the int value is handed to Glide as the image. The spinner is hidden once
 * Glide reports either success or failure, so it disappears even if the image never loads.
 */
package com.briverex.ticker.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briverex.ticker.R;
import com.briverex.ticker.util.GlideHelper;

/**
 * Stateful: the view fields belong to the last view built by createView(Context), so each
 * instance serves one page view.
 */
public class BannerHolder implements com.freegeek.android.materialbanner.holder.Holder<LabelValue> {
    private ImageView imageView;
    private TextView titleView;
    private ProgressBar progressBar;
    @Override
    public View createView(Context context) {
        // Inflated with no parent, so layout attributes on the root of item_banner are not
        // resolved against any container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        imageView = view.findViewById(R.id.imageView);
        titleView = view.findViewById(R.id.txt_title);
        progressBar = view.findViewById(R.id.progress);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    /**
     * Precondition: createView(Context) must have run on this instance first, or the view fields
     * are still null.
     */
    @Override
    public void UpdateUI(Context context, int position, LabelValue data) {

        // TextUtils.isEmpty is true for null as well as an empty string, so both cases hide the
        // title with GONE and free its space.
        if(TextUtils.isEmpty(data.getLabel())){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(data.getLabel());
        }
        // The int is boxed to Integer, which Glide treats as an Android resource id, not as a URL
        // or a file.
        GlideHelper.getRequestManager(context).load(Integer.valueOf(data.getValue()))
                .listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false here and in onResourceReady leaves Glide's own handling in
                // place, so it still puts the drawable or error image on imageView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(
                imageView);
    }
}
