package com.briverex.ticker.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose chained calls return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private, so only classes in this package can create builders. This form starts from
     * an existing builder and lets the result carry a different transcode type, as
     * getDownloadOnlyRequest() does for File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private like the other constructor; GlideRequests.as() calls this one to create each
     * new builder.
     */
    GlideRequest(@NonNull com.bumptech.glide.Glide glide, @NonNull com.bumptech.glide.RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Without these overrides, a chain would be typed RequestBuilder after its first call and
        // could not be assigned back to a GlideRequest without a cast. Each cast holds only if the
        // superclass hands back this builder or another GlideRequest; any other RequestBuilder
        // fails here with ClassCastException.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // The transcode type changes to File, so a cast cannot work. A new builder is constructed
        // from this one, then DOWNLOAD_ONLY_OPTIONS is
        // applied to it.
        return new GlideRequest<File>(File.class, this).apply(com.bumptech.glide.RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // resourceId is expected to be a drawable resource id; @DrawableRes is checked by lint
        // only, not at run time.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int size) {
        // size must be 0 or more. The @IntRange bound is a lint check only, so a negative value
        // still reaches the superclass.
        return (GlideRequest<TranscodeType>) super.timeout(size);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The cast holds as long as the superclass clone keeps the runtime class, as Object.clone
        // does.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>)
                super.disallowHardwareConfig();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>)
                super.dontAnimate();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean d) {
        return (GlideRequest<TranscodeType>)
                super.useAnimationPool(d);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.placeholder(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean d) {
        return (GlideRequest<TranscodeType>)
                super.useUnlimitedSourceGeneratorsPool(d);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.fallback(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> override(int value) {
        return (GlideRequest<TranscodeType>)
                super.override(value);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>)
                super.centerInside();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>)
                super.circleCrop();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.load(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.fallback(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.error(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.skipMemoryCache(flag);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>)
                super.centerCrop();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> transform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Calls with exactly one transformation bind here rather than to the deprecated varargs
        // overload below. Java tries non-varargs overloads before varargs ones.
        return (GlideRequest<TranscodeType>)
                super.transform(transformation);
    }

    // Overriding method signature to change return type.
    @Deprecated
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> transforms(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>)
                super.transforms(transformations);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> resourceClass,
            @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        // Y binds resourceClass to the transformation's type, so a transformation for another
        // resource type does not compile.
        return (GlideRequest<TranscodeType>)
                super.transform(resourceClass, transformation);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // The listener's type argument must equal TranscodeType exactly. Generics are invariant,
        // so a listener declared for a supertype is rejected at compile time.
        return (GlideRequest<TranscodeType>)
                super.listener(listener);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        // The given builder must have the same TranscodeType as this one.
        return (GlideRequest<TranscodeType>)
                super.thumbnail(builder);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>)
                super.thumbnail(sizeMultiplier);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // sizeMultiplier is meant to lie within 0 to 1 inclusive, e.g. 0.5f. The bound is a lint
        // annotation only.
        return (GlideRequest<TranscodeType>)
                super.sizeMultiplier(sizeMultiplier);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.onlyRetrieveFromCache(flag);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>)
                super.diskCacheStrategy(strategy);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        return (GlideRequest<TranscodeType>)
                super.priority(priority);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.error(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>)
                super.theme(theme);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>)
                super.override(width, height);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key option) {
        return (GlideRequest<TranscodeType>) super.signature(option);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Y ties the value to the option's type at compile time; e.g. an Option<Boolean> needs a
        // Boolean value.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> dataClass) {
        return (GlideRequest<TranscodeType>)
                super.decode(dataClass);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat type) {
        return (GlideRequest<TranscodeType>)
                super.encodeFormat(type);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(
            @IntRange(from = 0, to = 100) int quality) {
        // quality is meant to be 0 to 100 inclusive; the annotation is checked by lint only.
        return (GlideRequest<TranscodeType>)
                super.encodeQuality(quality);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long duration) {
        // duration must not be negative per @IntRange. It is a long, so values beyond
        // Integer.MAX_VALUE are accepted.
        return (GlideRequest<TranscodeType>)
                super.frame(duration);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> format(@NonNull com.bumptech.glide.load.DecodeFormat strategy) {
        return (GlideRequest<TranscodeType>)
                super.format(strategy);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>)
                super.downsample(downsampleStrategy);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> transform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>)
                super.transform(transformations);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // A single transformation binds here instead of to the varargs overload above, because
        // Java tries non-varargs overloads first.
        return (GlideRequest<TranscodeType>)
                super.optionalTransform(transformation);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass,
            @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>)
                super.optionalTransform(resourceClass, transformation);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> apply(
            @NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> transition(
            @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // ? super TranscodeType lets transition options written for a supertype be reused. For
        // example, options typed for Drawable work on a builder whose TranscodeType is a Drawable
        // subclass.
        return (GlideRequest<TranscodeType>)
                super.transition(transitionOptions);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>)
                super.addListener(listener);
    }

    // Overriding method signature to change return type.
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>) super.error(builder);
    }

    // Overriding method signature to change return type.
    @SafeVarargs
    @CheckResult
    @Override
    @NonNull
    public final GlideRequest<TranscodeType> thumbnail(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... builders) {
        // final is required. @SafeVarargs is allowed only on methods that cannot be overridden,
        // such as static, private or final ones.
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object object) {
        // Overloads are picked by the argument's static type. A String held in an Object variable
        // comes here, not to load(String). A bare null literal matches several overloads and does
        // not compile; cast it to pick one.
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Bitmap object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable File object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(
            @DrawableRes @Nullable @RawRes Integer object) {
        // The boxed Integer takes a drawable or raw resource id, or null. A plain int argument
        // also binds here through boxing, since Integer is more specific than Object.
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable byte[] object) {
        return (GlideRequest<TranscodeType>)
                super.load(object);
    }
}
