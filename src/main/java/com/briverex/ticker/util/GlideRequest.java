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
     * an existing builder and lets the result carry a different transcode type, as R() does for
     * File.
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
    public GlideRequest<TranscodeType> N() {
        // Without these overrides, a chain would be typed RequestBuilder after its first call and
        // could not be assigned back to a GlideRequest without a cast. Each cast holds only if the
        // superclass hands back this builder or another GlideRequest; any other RequestBuilder
        // fails here with ClassCastException.
        return (GlideRequest<TranscodeType>) super.N();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest<TranscodeType>) super.O();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    protected GlideRequest<File> R() {
        // The transcode type changes to File, so a cast cannot work. A new builder is constructed
        // from this one, then B0 is applied to it.
        return new GlideRequest<File>(File.class, this).apply(com.bumptech.glide.RequestBuilder.B0);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> g() {
        return (GlideRequest<TranscodeType>) super.g();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> h() {
        return (GlideRequest<TranscodeType>) super.h();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> e(@DrawableRes int resourceId) {
        // resourceId is expected to be a drawable resource id; @DrawableRes is checked by lint
        // only, not at run time.
        return (GlideRequest<TranscodeType>) super.e(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> f(@IntRange(from = 0) int size) {
        // size must be 0 or more. The @IntRange bound is a lint check only, so a negative value
        // still reaches the superclass.
        return (GlideRequest<TranscodeType>) super.f(size);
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
    public GlideRequest<TranscodeType> e() {
        return (GlideRequest<TranscodeType>)
                super.e();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> f() {
        return (GlideRequest<TranscodeType>)
                super.f();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> c(boolean d) {
        return (GlideRequest<TranscodeType>)
                super.c(d);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> c(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.c(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> d(boolean d) {
        return (GlideRequest<TranscodeType>)
                super.d(d);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> c(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.c(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> d(int value) {
        return (GlideRequest<TranscodeType>)
                super.d(value);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>)
                super.c();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>)
                super.d();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> d(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.d(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.b(drawable);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>)
                super.b(resourceId);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.b(flag);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b() {
        return (GlideRequest<TranscodeType>)
                super.b();
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // Calls with exactly one transformation bind here rather than to the deprecated varargs
        // overload below. Java tries non-varargs overloads before varargs ones.
        return (GlideRequest<TranscodeType>)
                super.b(transformation);
    }

    // Overriding method signature to change return type.
    @Deprecated
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>)
                super.b(transformations);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> b(
            @NonNull Class<Y> resourceClass,
            @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        // Y binds resourceClass to the transformation's type, so a transformation for another
        // resource type does not compile.
        return (GlideRequest<TranscodeType>)
                super.b(resourceClass, transformation);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        // The listener's type argument must equal TranscodeType exactly. Generics are invariant,
        // so a listener declared for a supertype is rejected at compile time.
        return (GlideRequest<TranscodeType>)
                super.b(listener);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        // The given builder must have the same TranscodeType as this one.
        return (GlideRequest<TranscodeType>)
                super.b(builder);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> b(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>)
                super.b(sizeMultiplier);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> a(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // sizeMultiplier is meant to lie within 0 to 1 inclusive, e.g. 0.5f. The bound is a lint
        // annotation only.
        return (GlideRequest<TranscodeType>)
                super.a(sizeMultiplier);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> a(boolean flag) {
        return (GlideRequest<TranscodeType>)
                super.a(flag);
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
    public GlideRequest<TranscodeType> a(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)
                super.a(drawable);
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
    public GlideRequest<TranscodeType> a(
            @IntRange(from = 0, to = 100) int quality) {
        // quality is meant to be 0 to 100 inclusive; the annotation is checked by lint only.
        return (GlideRequest<TranscodeType>)
                super.a(quality);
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
    public GlideRequest<TranscodeType> a(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>)
                super.a(transformations);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> a(
            @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        // A single transformation binds here instead of to the varargs overload above, because
        // Java tries non-varargs overloads first.
        return (GlideRequest<TranscodeType>)
                super.a(transformation);
    }

    // Overriding method signature to change return type.
    @CheckResult
    @Override
    @NonNull
    public <Y> GlideRequest<TranscodeType> a(
            @NonNull Class<Y> resourceClass,
            @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>)
                super.a(resourceClass, transformation);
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
    public GlideRequest<TranscodeType> a(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>)
                super.a(listener);
    }

    // Overriding method signature to change return type.
    @Override
    @NonNull
    public GlideRequest<TranscodeType> a(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>) super.a(builder);
    }

    // Overriding method signature to change return type.
    @SafeVarargs
    @CheckResult
    @Override
    @NonNull
    public final GlideRequest<TranscodeType> a(
            @Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... builders) {
        // final is required. @SafeVarargs is allowed only on methods that cannot be overridden,
        // such as static, private or final ones.
        return (GlideRequest<TranscodeType>) super.a(builders);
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
