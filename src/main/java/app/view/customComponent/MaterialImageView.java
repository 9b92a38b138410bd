/*
 * Shows a remote image in a frame that switches among three children: the image, a progress bar
 * and a retry button. loadImage records the url, switches to the loading state and starts a
 * request through ImageLoader, whose listener moves the view to the loaded or error state. A click
 * on the retry button, wired by the view binding, calls loadImage again with the stored url.
 * Status and url are saved in a Bundle next to the superclass state as a Parceler-wrapped State
 * and read back on restore.
 */
package app.view.customComponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.imageLoader.ImageLoader;
import app.util.DialogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.armangar.app.armangar.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class MaterialImageView extends FrameLayout {
    @BindView(R.id.imageView)
    AppCompatImageView mImageView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.ib_retry)
    AppCompatImageView mRefresh;

    /**
     * Holds 0, 1 or 2 as handled in setStatus; it is saved and restored together with url.
     */
    private int status;
    private String url;

    public MaterialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this frame before ButterKnife.bind, because binding
        // looks up the child views by id.
        inflate(context, R.layout.layout_material_image_view, this);
        ButterKnife.bind(this);
    }

    public void setImageDrawable(Drawable drawable)
    {
        mImageView.setImageDrawable(drawable);
    }
    /**
     * Values other than 0, 1 and 2 are stored but leave every child's visibility as it was.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 0) {//loaded
            mImageView.setVisibility(View.VISIBLE);
            mProgressBar.hide();
            mRefresh.setVisibility(View.GONE);
        } else if (status == 1) {//loading
            mImageView.setVisibility(View.GONE);
            mProgressBar.show();
            mRefresh.setVisibility(View.GONE);
        } else if (status == 2) {//DownloadError
            mImageView.setVisibility(View.GONE);
            mProgressBar.hide();
            mRefresh.setVisibility(View.VISIBLE);
        }
    }

    public void loadImage(String url) {
        this.url=url;
        // Status 1 is set before the request starts, so the progress bar is showing until a
        // listener callback replaces it.
        setStatus(1);
        ImageLoader.with(this)
                .load(url)
                .placeholder(DialogUtil.createSwipeRefresh(getContext()))
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean onImageReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        setStatus(0);
                        // Returning false lets ImageLoader's request go on to place the drawable
                        // in mImageView itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Status 2 hides the image and shows the retry button, whose click comes
                        // back through onRefreshButtonClick.
                        setStatus(2);
                        return false;
                    }
                }).into(mImageView);
    }

    @OnClick(R.id.ib_retry)
    public void onRefreshButtonClick() {
        // url is null until loadImage has run once, and a retry click does nothing in that case.
        if(url!=null)
        {
            loadImage(url);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle=new Bundle();
        bundle.putParcelable("super",super.onSaveInstanceState());
        // The keys "super" and "checked" must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("checked", Parcels.wrap(new State(status,url)));
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            State parcel=Parcels.unwrap(bundle.getParcelable("checked"));
            if(parcel!=null)
            {
                // setStatus restores the children's visibility from the saved value, and url is
                // kept so that a retry click can reload it.
                setStatus(parcel.getStatus());
                url=parcel.getUrl();
            }
            // The Bundle is replaced by the superclass's own saved state, so FrameLayout receives
            // the Parcelable it produced; a non-Bundle state is passed through unchanged.
            state=bundle.getParcelable("super");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Lombok supplies the getters used on restore, the no-argument constructor that Parceler's
     * read calls, and the (status, url) constructor used on save.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Parcel
    static class State {
        int status;
        String url;
    }
}
