/*
 * Loads remote or resource images into a rounded image view through Glide, sizing each request to
 * the view's laid-out dimensions. The width and height are cached in mWidth and mHeight by
 * one-shot layout listeners. Most loadImage variants use the cached size when both values are
 * nonzero. Otherwise they register their own one-shot listener, request a layout and load once the
 * size is known. Models become a URL through getFullUrl, with each dimension raised to at least
 * 200, and the private loaders pick center-crop or fit-center scaling with a default placeholder.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.LogUtils;

public class RoundedImageViewPlus extends RoundedImageView {
    /**
     * Last measured view width in pixels; it stays 0 until a layout listener has run, and the load
     * methods treat 0 as size unknown.
     */
    protected int mWidth;
    protected int mHeight;



    public RoundedImageViewPlus(Context context) {
        super(context);
        init();
    }

    public RoundedImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview, init is skipped, so no layout listener is registered
        // there; the single-argument constructor always calls init.
        if(!isInEditMode()) {
            init();
        }
    }

    public RoundedImageViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            init();
        }
    }

    /**
     * Captures the size from the first layout change and unregisters itself so it runs once;
     * requestLayout forces a layout pass so the listener fires even if the view was already laid
     * out.
     */
    private void init() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                mWidth = v.getWidth();
                mHeight = v.getHeight();
                v.removeOnLayoutChangeListener(this);
            }
        });
        requestLayout();
    }

    /**
     * Returns 0 before the first layout change has been observed.
     */
    public int getImageWidth()
    {
        return mWidth;
    }
    public int getImageHeight()
    {
        return mHeight;
    }

    /**
     * Loads the URL unchanged. When the size is unknown, the load is deferred to the next layout,
     * and the captured size then only appears in the log line of loadImageWithSize.
     */
    public void loadImage(final String url)
    {
        if(mWidth != 0 && mHeight != 0)
            loadImageWithSize(url);
        else
        {
            addOnLayoutChangeListener(new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    mWidth = v.getWidth();
                    mHeight = v.getHeight();
                    v.removeOnLayoutChangeListener(this);
                    loadImageWithSize(url);
                }
            });
            requestLayout();
        }

    }
    /**
     * The given placeholder resource is shown at once with center-crop. A null model leaves only
     * that placeholder, and a non-null model replaces it with the sized image once the size is
     * known.
     */
    public void loadImage(final AmazonImageModel imageModel, int placeHolder) {
        Glide.with(GoSellApplication.getInstance())
                .load(placeHolder)
                .centerCrop().into(this);

        if(imageModel == null)
            return;

        if(mWidth != 0 && mHeight != 0) {
            // Each dimension is raised to at least 200: a 120x350 view requests getFullUrl(200,
            // 350).
            loadImageWithSize(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
        } else {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldl, int oldt, int oldr, int oldb) {
                    mWidth = v.getWidth();
                    mHeight = v.getHeight();
                    v.removeOnLayoutChangeListener(this);
                    loadImageWithSize(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
                }
            });
            requestLayout();
        }
    }
    /**
     * A null model shows the default placeholder drawable; otherwise the URL is built from the
     * model with the clamped size and loaded center-cropped.
     */
    public void loadImage(final AmazonImageModel imageModel) {
        if (imageModel == null) {
            Glide.with(GoSellApplication.getInstance())
                    .load(R.drawable.place_holder_default_image)
                    .centerCrop()
                    .into(this);
            return;
        }
        if(mWidth != 0 && mHeight != 0)
            loadImageWithSize(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
        else
        {
            addOnLayoutChangeListener(new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    removeOnLayoutChangeListener(this);
                    mWidth = v.getWidth();
                    mHeight = v.getHeight();
                    v.removeOnLayoutChangeListener(this);
                    loadImageWithSize(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
                }
            });
            requestLayout();
        }
    }
    /**
     * Same flow as loadImage(AmazonImageModel), but both the null-model placeholder and the
     * sized load use fitCenter.
     */
    public void loadImageFitCenter(final AmazonImageModel imageModel) {
        if (imageModel == null) {
            Glide.with(GoSellApplication.getInstance())
                    .load(R.drawable.place_holder_default_image)
                    .fitCenter()
                    .into(this);
            return;
        }
        if(mWidth != 0 && mHeight != 0)
            loadImageWithSizeFitCenter(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
        else
        {
            addOnLayoutChangeListener(new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    removeOnLayoutChangeListener(this);
                    mWidth = v.getWidth();
                    mHeight = v.getHeight();
                    v.removeOnLayoutChangeListener(this);
                    loadImageWithSizeFitCenter(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight));
                }
            });
            requestLayout();
        }
    }

    private void loadImageWithSizeFitCenter(String url)
    {
        if(url == null)
            return;
        // URLs containing APP_URL_RES_PATH are handed to Glide as a parsed Uri, and any other
        // string as a plain string model; a null URL loads nothing.
        Object source = url.contains(Constants.APP_URL_RES_PATH) ? Uri.parse(url) : url;
        Glide.with(GoSellApplication.getInstance())
                .load(source)
                .placeholder(R.drawable.place_holder_default_image)
                .fitCenter()
                .into(this);
    }

    /**
     * Unlike the other variants, this one always waits for the next layout change, even when a
     * size is already cached, and then issues the centerInside request itself rather than through
     * a private loader.
     */
    public void loadImageCenterInside(final AmazonImageModel imageModel) {
        if (imageModel == null) {
            Glide.with(GoSellApplication.getInstance())
                    .load(R.drawable.place_holder_default_image)
                    .centerInside()
                    .into(this);
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                removeOnLayoutChangeListener(this);
                mWidth = v.getWidth();
                mHeight = v.getHeight();
                Glide.with(GoSellApplication.getInstance())
                        .load(imageModel.getFullUrl(mWidth < 200 ? 200 : mWidth, mHeight < 200 ? 200 : mHeight))
                        .placeholder(R.drawable.place_holder_default_image)
                        .centerInside()
                        .into(RoundedImageViewPlus.this);
            }
        });
        requestLayout();
    }

    /**
     * Center-crop counterpart of loadImageWithSizeFitCenter, with the same Uri-or-string choice
     * for APP_URL_RES_PATH URLs; the cached size is only used in the log message.
     */
    private void loadImageWithSize(String url)
    {
        // Logging happens before the null check, so null URLs are logged too.
        LogUtils.i(String.format("RoundedImageViewPlus->loadImageWithSize[%d, %d] with URL = %s", mWidth, mHeight, url));
        if(url == null)
            return;
        if(url.contains(Constants.APP_URL_RES_PATH))
        {
            Glide.with(GoSellApplication.getInstance())
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.place_holder_default_image)
                    .centerCrop()
                    .into(this);
        }
        else
        {
            Glide.with(GoSellApplication.getInstance())
                    .load(url)
                    .placeholder(R.drawable.place_holder_default_image)
                    .centerCrop()
                    .into(this);
        }
    }
}
