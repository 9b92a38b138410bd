/*
 * Configures Glide once for the app through its module hooks. applyOptions turns on debug logging,
 * installs defaultOptions() as the options every request starts from, and sets a 100 MiB disk
 * cache. registerComponents routes every GlideUrl load through an OkHttp client with 30-second
 * timeouts that rewrites each URL with ServerSetting.rewrite. defaultOptions and thumbnailOptions
 * are static presets that other code can also apply directly.
 */
package app.imageLoader;

import android.content.Context;
import android.util.Log;

import app.util.AppUtils;

import com.armangar.app.armangar.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;

import java.io.InputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.net.ServerSetting;
import okhttp3.OkHttpClient;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    /**
     * Used for the read, write and connect timeouts of the image client.
     */
    private final long timeoutSeconds = 30L;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 is 104,857,600 bytes; the cache goes to external storage when
        // available, else internal. defaultOptions() is built once here, so its signature keeps
        // the day of Glide's setup.
        builder
                .setLogLevel(Log.DEBUG)
                .setDefaultRequestOptions(MyAppGlideModule.defaultOptions())
                .setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context,
                        "messenger", 100 * 1024 * 1024));

    }

    private static MediaStoreSignature createSignature() {
        // The day of year takes the place of a modification date in the cache key, so when it goes
        // from 45 to 46, entries stored under 45 are no longer matched and are fetched again.
        return new MediaStoreSignature("JPEG", Calendar.getInstance().get(Calendar.DAY_OF_YEAR), 0);
    }


    public static RequestOptions defaultOptions() {
        // The later transform replaces centerInside's transformation, leaving RoundedCorners as
        // the only one while centerInside's downsampling stays; images are kept out of the memory
        // cache.
        return new RequestOptions().centerInside()
                .skipMemoryCache(true)
                .error(R.drawable.ic_error_outline_red_a100_24dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)
                .signature(createSignature())
                .transform(new RoundedCorners(AppUtils.dipToPixels(12)));

    }

    public static RequestOptions thumbnailOptions() {
        // Transformations run in the listed order, CircleCrop then CenterCrop.
        return new RequestOptions()
                .skipMemoryCache(true)
                .error(R.drawable.ic_error_outline_red_a100_24dp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)
                .signature(createSignature())
                .transforms(new CircleCrop(), new CenterCrop());

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder okHttp = new OkHttpClient.Builder();
        okHttp.readTimeout(this.timeoutSeconds, TimeUnit.SECONDS);
        okHttp.writeTimeout(this.timeoutSeconds, TimeUnit.SECONDS);
        okHttp.connectTimeout(this.timeoutSeconds, TimeUnit.SECONDS);
        // Every image URL passes through ServerSetting.rewrite before the request is sent.
        okHttp.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(ServerSetting.rewrite(chain.request().url().toString())).build()));

        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttp.build()));

    }

}
