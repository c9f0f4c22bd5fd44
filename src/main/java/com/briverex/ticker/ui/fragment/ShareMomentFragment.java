/*
 * Shows a moment as a shareable card built from fragment arguments: the image, title, note and
 * date string written by Companion.newInstance. The image is loaded twice with Glide, once blurred
 * into the background and once plain into the foreground. The save button renders the share layout
 * into a PNG in a public Pictures album, and share() sends the same rendering out and then
 * finishes the hosting activity. All views are reached through getCachedView, whose cache is
 * cleared in onDestroyView.
 */
package com.briverex.ticker.ui.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.briverex.ticker.R;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.ui.text.FontTextView;
import com.briverex.ticker.util.AppHelper;
import com.briverex.ticker.util.FileUtils;
import com.briverex.ticker.util.GlideHelper;
import com.briverex.ticker.util.transformation.BlurTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Shows a moment as a shareable image and lets the user save it to the gallery.
 */
public final class ShareMomentFragment extends BaseFragment {

    /**
     * Single holder for the newInstance factory; its constructor is private.
     */
    public static final Companion Companion = new Companion();
    /**
     * Lazily created map from view id to view, used by getCachedView and emptied by
     * clearViewCache.
     */
    private HashMap viewCache;


    /**
     * Runs after onCreateView, so getCachedView can find the inflated views. requireArguments
     * throws if the fragment was built without arguments, so create it through newInstance.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String image = requireArguments().getString("image");
        final String title = requireArguments().getString("title");
        String note = requireArguments().getString("note");
        final String dateString = requireArguments().getString("dateString");

        // The blurred copy fills the background behind the card; it shares its placeholder and
        // error drawables with the foreground load.
        GlideHelper.with(this)
                .asBitmap()
                .load(image)
                .placeholder(R.drawable.default_picture)
                .error(R.drawable.default_picture)
                .transform(new BlurTransformation(50))
                .into((ImageView) getCachedView(R.id.img_share_bg));
        // Both listener callbacks dismiss the loading indicator. Returning false lets Glide still
        // put the loaded bitmap or the error drawable into the ImageView.
        GlideHelper.with(this)
                .asBitmap()
                .load(image)
                .placeholder(R.drawable.default_picture)
                .error(R.drawable.default_picture)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
                        showToast(getString(R.string.generate_image_fail));
                        dismissLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@Nullable Bitmap resource, @Nullable Object model, @Nullable Target<Bitmap> target, @Nullable DataSource dataSource, boolean isFirstResource) {
                        dismissLoading();
                        return false;
                    }
                })
                .into((ImageView) getCachedView(R.id.img_share));
        TextView textView = (FontTextView) getCachedView(R.id.tv_share_title);
        textView.setText(title);
        textView = (TextView) getCachedView(R.id.tv_share_date);
        textView.setText(dateString);
        // isEmpty is true for both null and "", so a missing note hides its view with GONE and it
        // takes no space.
        if (TextUtils.isEmpty(note)) {
            textView = (TextView) getCachedView(R.id.tv_share_note);
            textView.setVisibility(View.GONE);
        } else {
            textView = (TextView) getCachedView(R.id.tv_share_note);
            textView.setVisibility(View.VISIBLE);
            textView.setText(note);
        }
        ((Button) getCachedView(R.id.btn_save)).setBackgroundColor(AppConstants.DEFAULT_COLOR);
        ((Button) getCachedView(R.id.btn_save)).setOnClickListener(v -> {
            // The single dismissLoading at the end of the handler covers every exit: permission
            // refused, folder failure, success and IOException.
            showLoading();
            // Request code 1; when this returns false, nothing is written on this click.
            if (checkPermission(requireActivity(), 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File direcFile = getPublicAlbumStorageDir(getString(R.string.app_name));
                if (direcFile == null) {
                    Toast.makeText(requireActivity(), getString(R.string.file_created_failed), Toast.LENGTH_SHORT).show();
                } else {
                    // The millisecond timestamp gives each save its own file name.
                    File file = new File(direcFile, System.currentTimeMillis() + ".png");
                    // Try-with-resources closes the stream on success and on IOException alike.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        Bitmap bitmap = this.getBitmap();

                        // PNG is lossless, so Android ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // Lets the gallery pick up the new file without waiting for a later scan.
                        FileUtils.notifyMediaScanner(getContext(), file);
                        String savedInText = getString(R.string.saved_in);
                        // The saved_in string is a format pattern that takes the full file path.
                        String message = String.format(savedInText, file.getPath());
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(requireActivity(), getString(R.string.file_created_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            dismissLoading();
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_moment, container, false);
    }

    // Renders the share layout into a bitmap through its drawing cache
    private Bitmap getBitmap() {
        // The cache is copied with createBitmap before it is disabled, so the returned bitmap does
        // not depend on the cache that disabling releases.
        FrameLayout shareLayout = (FrameLayout) getCachedView(R.id.layout_share);
        shareLayout.setDrawingCacheEnabled(true);
        shareLayout.buildDrawingCache();
        Bitmap bit = Bitmap.createBitmap(shareLayout.getDrawingCache());
        shareLayout.setDrawingCacheEnabled(false);
        return bit;
    }

    /**
     * Sends an empty text together with a fresh rendering of the card. The hosting activity
     * finishes on cancel, error or result, but not on start.
     */
    public final void share() {
        AppHelper.INSTANCE.shareText("", getBitmap(), requireActivity(), new UMShareListener() {
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                requireActivity().finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Only a non-null throwable is printed; the activity finishes either way.
                if (throwable != null) {
                    throwable.printStackTrace();
                }

                requireActivity().finish();
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                requireActivity().finish();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        });
    }

    /**
     * Resolves Pictures/<albumName> on shared storage. mkdirs also returns false when the folder
     * already exists, so the error log can appear on every save after the first, and the File is
     * returned in both cases.
     */
    @Nullable
    private File getPublicAlbumStorageDir(@NonNull String albumName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Logger.e("Folder created failed!", new Object[0]);
        }

        return file;
    }

    /**
     * Same lookup as in FontFragment: returns null before the view exists and searches again for
     * ids that were not found.
     */
    @Override
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Drops the cached views so a recreated view hierarchy is searched afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final ShareMomentFragment newInstance(@NonNull String image, @NonNull String note, @NonNull String dateString, @NonNull String title) {
            ShareMomentFragment fragment = new ShareMomentFragment();
            Bundle args = new Bundle();
            args.putString("image", image);
            args.putString("note", note);
            args.putString("dateString", dateString);
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }
    }


}
