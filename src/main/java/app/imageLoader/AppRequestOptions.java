/*
 * Lets Glide option chains keep the AppRequestOptions type: each public override of a
 * RequestOptions method forwards to a matching with-prefixed helper, which calls the parent
 * version through super and casts the result back. The parent's mutators are typed to return
 * RequestOptions, so without these overrides a chain such as new
 * AppRequestOptions().centerCrop().override(64) would fall back to the parent type after the first
 * call. The cast holds because the parent returns either this instance or a clone, and clone keeps
 * the runtime class. Helpers must call super, never the public override, or each pair would
 * recurse without end.
 */
package app.imageLoader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final and Cloneable so clone() can return this exact type; the class adds no fields, so every
 * setting lives in the inherited RequestOptions state.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {


    /**
     * Copies into this object the values that were explicitly set in options, which then win over
     * the ones set here.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions apply(@NonNull BaseRequestOptions options) {
        return this.withOptions(options);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions autoClone() {
        return this.withAutoClone();
    }

    /**
     * Scales to fill the target and crops the overflow; optionalCenterCrop differs by skipping
     * resource types that have no registered transformation instead of failing on them.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions centerCrop() {
        return this.withCenterCrop();
    }

    /**
     * Scales down to fit inside the target without cropping, and leaves images already smaller
     * than the target at their size.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions centerInside() {
        return this.withCenterInside();
    }

    /**
     * Center-crops to a circle, and the corners outside it become transparent.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions circleCrop() {
        return this.withCircleCrop();
    }

    /**
     * The raw Class lets any type through, so it must name a resource class Glide can decode into.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions decode(@NonNull Class resourceClass) {
        return this.withDecodeType(resourceClass);
    }

    /**
     * Hardware bitmaps cannot have their pixels read, so this matters for code that inspects or
     * draws into the decoded bitmap.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions disallowHardwareConfig() {
        return this.withoutHardwareConfig();
    }

    /**
     * Chooses whether source data, transformed results, both or neither go to the disk cache;
     * MyAppGlideModule uses ALL.
     */
    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return this.withDiskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions dontAnimate() {
        return this.withoutAnimation();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions dontTransform() {
        // Removes every transformation set so far, including one added by centerCrop and the like.
        return this.withoutTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        // Controls only how far the image is sampled down while decoding; it does not crop.
        return this.withDownsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Format used when Glide writes transformed bitmaps to the disk cache.
        return this.withEncodeFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions encodeQuality(int quality) {
        // Quality is the 0 to 100 value handed to Bitmap.compress, where 100 keeps most detail;
        // lossless PNG ignores it.
        return this.withEncodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions error(int resourceId) {
        // The error image is shown when the load fails; fallback below covers a null model
        // instead.
        return this.withErrorRes(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions error(@Nullable Drawable drawable) {
        return this.withError(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions fallback(int resourceId) {
        // Used when the requested model is null; without a fallback Glide shows the error image,
        // and without that the placeholder.
        return this.withFallbackRes(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions fallback(@Nullable Drawable drawable) {
        return this.withFallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions fitCenter() {
        return this.withFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions format(@NonNull DecodeFormat format) {
        // A preference such as PREFER_RGB_565 uses 2 bytes per pixel instead of 4, but the decoder
        // may still pick another config.
        return this.withFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions frame(long frameTimeMicros) {
        // For video sources, picks the frame at this time in microseconds, e.g. 2,000,000 for the
        // frame at two seconds.
        return this.withFrame(frameTimeMicros);
    }

    @Override
    @NonNull
    public AppRequestOptions lock() {
        return this.locked();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a load that misses both caches fails instead of fetching from the source.
        return this.withOnlyRetrieveFromCache(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalCenterCrop() {
        return this.withOptionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalCenterInside() {
        return this.withOptionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalCircleCrop() {
        return this.withOptionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalFitCenter() {
        return this.withOptionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalTransform(@NonNull Transformation transformation) {
        // The raw Transformation is not checked to be a Transformation<Bitmap>, so the caller must
        // pass one that fits bitmaps.
        return this.withOptionalTransformation(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions optionalTransform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        // Raw types here mean the compiler does not check that the transformation fits the class;
        // the caller must pair them, e.g. Bitmap.class with a Transformation<Bitmap>.
        return this.withOptionalTypedTransformation(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions override(int size) {
        // One size sets width and height alike, so override(200) asks for a 200 by 200 target.
        return this.withOverrideSize(size);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions override(int width, int height)
    {
        // Sizes are in pixels and fix the target size instead of taking it from the view.
        return this.withOverride(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions placeholder(int resourceId) {
        // Shown while the load runs, and also for a null model when neither fallback nor error is
        // set.
        return this.withPlaceholderRes(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions placeholder(@Nullable Drawable drawable) {
        return this.withPlaceholder(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions priority(@NonNull Priority priority) {
        return this.withPriority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions set(@NonNull Option option, @NonNull Object value) {
        // A raw Option with an Object value means the value's type is not checked against the
        // option at compile time; a mismatch shows only when Glide reads the option.
        return this.withOption(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so changing it makes Glide miss entries stored
        // under the old one; MyAppGlideModule uses a day-of-year signature this way.
        return this.withSignature(key);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // The parent rejects values outside 0 to 1 with IllegalArgumentException; 0.5 on a 400 by
        // 300 target loads 200 by 150.
        return this.withSizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions skipMemoryCache(boolean skip) {
        // Affects only the in-memory cache; the disk cache still follows diskCacheStrategy.
        return this.withSkipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions theme(@NonNull Resources.Theme theme) {
        return this.withTheme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions timeout(int timeoutMs) {
        // timeoutMs is in milliseconds, e.g. 2500 for two and a half seconds.
        return this.withTimeout(timeoutMs);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions transform(@NonNull Transformation transformation) {
        // Replaces any Bitmap transformation set before it, such as the one from centerCrop; to
        // combine several, use the array overload.
        return this.withTransformation(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions transform(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        return this.withTypedTransformation(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions transform(@NonNull Transformation[] transformations) {
        // Several transformations run in array order as one combined transformation; a single
        // element behaves like the one-argument overload.
        return this.withTransformations(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    @Deprecated
    public AppRequestOptions transforms(@NonNull Transformation[] transformations) {
        // Forwards to the parent's deprecated transforms, not to transform, so it keeps that
        // method's behavior.
        return this.withDeprecatedTransformations(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions useAnimationPool(boolean flag) {
        // Affects animated images: their frames are decoded on Glide's separate animation thread
        // pool.
        return this.withAnimationPool(flag);
    }

    @Override
    @NonNull
    @CheckResult
    public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Lets source fetching run on an unbounded thread pool instead of the default one.
        return this.withUnlimitedSourceGeneratorsPool(flag);
    }


    @NonNull
    @CheckResult
    public AppRequestOptions withSizeMultiplier(float sizeMultiplier) {
        // Each helper from here on calls the parent method through super and only narrows the
        // return type.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withPriority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withPlaceholderRes(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withFallback(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.fallback(drawable);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withFallbackRes(int resourceId) {
        return (AppRequestOptions) super.fallback(resourceId);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withError(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withErrorRes(int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withTheme(@NonNull Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withSkipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOverride(int width, int height)
    {
        return (AppRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOverrideSize(int size) {
        return (AppRequestOptions) super.override(size);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withSignature(@NonNull Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public AppRequestOptions clone() {
        // Object.clone keeps the runtime class, so the cast holds; the parent's clone copies the
        // option and transformation maps and leaves the copy unlocked.
        return (AppRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public <Y> AppRequestOptions withOption(@NonNull Option<Y> option, @NonNull Y value) {
        // Unlike set above, the compiler here ties value to the option's type Y.
        return (AppRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withDecodeType(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (AppRequestOptions) super.encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withEncodeQuality(int quality) {
        return (AppRequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withFrame(long frameTimeMicros) {
        return (AppRequestOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withFormat(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withoutHardwareConfig() {
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withTimeout(int timeoutMs) {
        return (AppRequestOptions) super.timeout(timeoutMs);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withCenterCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withFitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withCenterInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withCircleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @SafeVarargs
    public final AppRequestOptions withTransformations(@NonNull Transformation<Bitmap>... transformations) {
        // @SafeVarargs is allowed only because the method is final; removing final would make it a
        // compile error.
        return (AppRequestOptions) super.transform(transformations);
    }

    @NonNull
    @CheckResult
    @Deprecated
    @SafeVarargs
    public final AppRequestOptions withDeprecatedTransformations(@NonNull Transformation<Bitmap>... transformations) {
        return (AppRequestOptions) super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptionalTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    public <Y> AppRequestOptions withOptionalTypedTransformation(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public <Y> AppRequestOptions withTypedTransformation(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withoutTransform() {
        return (AppRequestOptions) super.dontTransform();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withoutAnimation() {
        return (AppRequestOptions) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @NonNull
    public AppRequestOptions locked() {
        // Returns the same instance, not a copy.
        return (AppRequestOptions) super.lock();
    }

    @NonNull
    public AppRequestOptions withAutoClone() {
        // Also locks the options, as described at autoClone.
        return (AppRequestOptions) super.autoClone();
    }


}
