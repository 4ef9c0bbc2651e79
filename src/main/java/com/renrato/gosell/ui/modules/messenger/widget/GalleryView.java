/*
 * Lays out up to four news-feed images in one of several inflated grid layouts inside a frame
 * whose size follows the images, and opens a photo viewer when a tile is tapped. setImages drives
 * everything: reset removes the previous grid, initLayout sizes the frame and inflates and binds a
 * layout picked by image count and first-image orientation, and loadImages feeds each bound tile
 * and attaches its click handler. The frame and loading view are looked up in onFinishInflate, so
 * the view must be inflated from XML with those children before setImages is called. mImageViews
 * and mView are rebuilt on every setImages.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.chat.photo.PhotoViewerActivity;
import com.renrato.gosell.ui.modules.messenger.model.ImageInfo;
import com.renrato.gosell.ui.modules.messenger.model.NewsFeedImage;
import com.renrato.gosell.ui.modules.messenger.utils.MatrixUtils;
import com.renrato.gosell.ui.widget.AnimationImageView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryView extends FrameLayout{
    private LayoutInflater mInflater;
    private FrameLayout mFrame;
    private View mView;
    /**
     * Number of tiles any layout offers; further images are only counted in the "+N" label.
     */
    private static final int MAX_NUMBER_FRAME = 4;


    private AnimationImageView mIvLoading;
    @BindView(R.id.social_gallery_item_iv1)
    SmartImageView mIv1;
    @BindView(R.id.social_gallery_item_iv2)
    SmartImageView mIv2;
    @BindView(R.id.social_gallery_item_iv3)
    SmartImageView mIv3;
    @BindView(R.id.social_gallery_item_iv4)
    SmartImageView mIv4;

    @BindView(R.id.social_gallery_item_tvMore)
    FontTextView mTvMore;

    private List<NewsFeedImage> mNewsFeedImages;
    /**
     * Holds the four bound tile fields in order; slots the current layout lacks are stored as
     * null.
     */
    private ArrayList<SmartImageView> mImageViews = new ArrayList<>();

    /**
     * Read at tap time, so changing it affects handlers that are already attached.
     */
    private boolean clickAble = true;

    private NewsFeedImage mFirstNewsFeedImage;

    public GalleryView(Context context) {
        super(context);
        init();
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        mInflater = LayoutInflater.from(getContext());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFrame = findViewById(R.id.social_item_status_frame);
        mIvLoading = findViewById(R.id.social_item_status_ivLoading);
    }

    public void setImages(List<NewsFeedImage> newsFeedImages) {
        mNewsFeedImages = newsFeedImages;
        reset();
        showLoading();
        initLayout();
        loadImages();

    }

    private void initLayout() {
        // With an empty list nothing is inflated and mImageViews stays empty, so loadImages does
        // nothing.
        if(mNewsFeedImages.size() == 0) {
            return;
        }
        mFirstNewsFeedImage = mNewsFeedImages.get(0);
        // A single image keeps its own aspect ratio; two or more share a square frame.
        if(mNewsFeedImages.size() == 1) {
            setFrame(mFirstNewsFeedImage.getWidth(), mFirstNewsFeedImage.getHeight());
        } else {
            setFrameSquare();
        }

        mView = createLayout(mNewsFeedImages.size());
        // Binds against the new layout only; tiles it does not contain become null because the
        // binding looks them up as optional.
        ButterKnife.bind(this, mView);


        mFrame.addView(mView);

        mImageViews.add(mIv1);
        mImageViews.add(mIv2);
        mImageViews.add(mIv3);
        mImageViews.add(mIv4);

        setPlusNumber();
    }

    private void setPlusNumber() {
        // Example: 6 images give delta 2 and show "+2"; 4 or fewer hide the label.
        int delta = mNewsFeedImages.size() - MAX_NUMBER_FRAME;
        // Null when the chosen layout has no more-label.
        if(mTvMore != null) {
            if(delta >= 1) {
                mTvMore.setVisibility(VISIBLE);
                mTvMore.setText("+" + delta );
            } else {
                mTvMore.setVisibility(GONE);
            }
        }
    }

    private View createLayout(int numberImage) {
        // Counts of four or more all use the four-tile layouts.
        switch (numberImage) {
            case 1:
                return mInflater.inflate(R.layout.social_gallery_layout_single, this, false);
            case 2:
                if (isFirstLandscape(mFirstNewsFeedImage)) {
                    return mInflater.inflate(R.layout.social_gallery_layout_two_first_landscape, this, false);
                } else {
                    return mInflater.inflate(R.layout.social_gallery_layout_two_first_portrait, this, false);
                }
            case 3:
                if(isFirstLandscape(mFirstNewsFeedImage)) {
                    return mInflater.inflate(R.layout.social_gallery_layout_three_first_landscape, this, false);
                } else {
                    return mInflater.inflate(R.layout.social_gallery_layout_three_first_portrait, this, false);
                }
            default:
                if(isFirstLandscape(mFirstNewsFeedImage)) {
                    return mInflater.inflate(R.layout.social_gallery_layout_four_first_landscape, this, false);
                } else {
                    return mInflater.inflate(R.layout.social_gallery_layout_four_first_portrait, this, false);
                }
        }
    }

    private boolean isFirstLandscape(NewsFeedImage newsFeedImage) {
        // Square images count as landscape because equal sides pass this test.
        return newsFeedImage.getWidth() >= newsFeedImage.getHeight();
    }
    public boolean isClickAble() {
        return clickAble;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    private void loadImages() {
        // Example: 7 images load only tiles 0 to 3.
        int numberImage = Math.min(mNewsFeedImages.size(), MAX_NUMBER_FRAME);
        for (int i = 0; i < numberImage; i++) {
            SmartImageView imageView = mImageViews.get(i);
            // Stops at the first tile the current layout does not provide.
            if(imageView == null) {
                break;
            }
            // The tag records the tile's position within the grid.
            imageView.setTag(new Integer(i));
            imageView.loadImageHotFix(mNewsFeedImages.get(i));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!clickAble) return;

                    List<ImageInfo> list = new ArrayList<>();
                    // numberImage is already capped at MAX_NUMBER_FRAME, so length equals it.
                    int length = numberImage;
                    if (numberImage > MAX_NUMBER_FRAME) length = MAX_NUMBER_FRAME;

                    for (int i = 0; i < length; i++) {
                        int[] location = new int[2];
                        SmartImageView mTemp = mImageViews.get(i);
                        // Window position, image size and image matrix of every visible tile are
                        // collected and passed to the viewer together with the images.
                        mTemp.getLocationInWindow(location);
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.width = mTemp.getImageWidth();
                        imageInfo.height = mTemp.getImageHeight();
                        imageInfo.top = location[1];
                        imageInfo.left = location[0];
                        float[] floats = new float[9];
                        Matrix imageMatrix = MatrixUtils.getImageMatrix(mTemp);
                        // Without a matrix the nine values stay zero.
                        if (imageMatrix != null) {
                            imageMatrix.getValues(floats);
                        }
                        imageInfo.setInitMatrixData(floats);
                        list.add(imageInfo);
                    }

                    List<String> newUrls = new ArrayList<>();
                    for (NewsFeedImage newsFeedImage: mNewsFeedImages) {
                        String imagePrefixUrl = newsFeedImage.getUrlPrefix();
                        String newUrl = "";
                        // URLs are rebuilt for all images, not just the visible tiles: with a
                        // prefix the full URL comes from AmazonImageModel at width 640, otherwise
                        // the stored URL is used.
                        if(!StringUtils.isEmpty(imagePrefixUrl)) {
                            AmazonImageModel amazonImageModel = new AmazonImageModel(newsFeedImage.getImageId(), imagePrefixUrl);
                            newUrl = amazonImageModel.getFullUrl(640);
                        } else {
                            if(StringUtils.isEmpty(newsFeedImage.getUrl())) {
                                // One image with neither prefix nor URL cancels the whole tap;
                                // since URLs are only written back after this loop, nothing has
                                // changed yet.
                                return;
                            }
                            // Appends "_m.jpg" to the existing URL unless it is already there.
                            String oldUrl = newsFeedImage.getUrl();
                            newUrl = oldUrl.endsWith("_m.jpg") ? oldUrl : oldUrl + "_m.jpg";
                        }
                        newUrls.add(newUrl);
                    }
                    // newUrls has one entry per image at this point, so the indices line up.
                    for (int j = 0; j < mNewsFeedImages.size(); j++) {
                        mNewsFeedImages.get(j).setUrl(newUrls.get(j));
                    }

                    // The viewer opens only once the tapped tile has a drawable; the context must
                    // be an Activity for the cast.
                    if(imageView.getDrawable() != null) {
                        PhotoViewerActivity.showImage((Activity) getContext(), imageView, mNewsFeedImages, list);
                    }
                }
            });
        }

    }

    /**
     * Breadth-first walk: the root comes first, then each level of children in order; views that
     * are not groups are leaves.
     */
    private List<View> getAllChildrenBFS(View v) {
        List<View> visited = new ArrayList<View>();
        List<View> unvisited = new ArrayList<View>();
        unvisited.add(v);

        while (!unvisited.isEmpty()) {
            View child = unvisited.remove(0);
            visited.add(child);
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup parent = (ViewGroup) child;
            int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                unvisited.add(parent.getChildAt(i));
            }
        }

        return visited;
    }

    public void reset() {
        // Only acts after a previous layout was inflated; it also collapses the frame to zero size
        // before the next layout is chosen.
        if(mView != null) {
            mFrame.removeView(mView);
           mImageViews.clear();
            setFrame(0,0);
            hideLoading();
        }
    }

    private void showLoading() {
    }

    private void hideLoading() {
        mIvLoading.setVisibility(GONE);
    }

    private void setFrameSquare() {
        setFrame(1, 1);
    }

    public void setFrame(int x, int y) {
        int frameSizeWidth = 0;
        int frameSizeHeight = 0;

        // Zero in either dimension collapses the frame to 0 by 0; otherwise the width fills the
        // available width and the height keeps the y:x ratio. Example: available width 1000 and an
        // 800 by 600 image give height 600 * 1000 / 800 = 750.
        if(x != 0 && y != 0) {
            frameSizeWidth = getFrameWidth();
           frameSizeHeight =  y * frameSizeWidth / x ;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frameSizeWidth, frameSizeHeight);
        layoutParams.gravity = Gravity.CENTER;
        mFrame.setLayoutParams(layoutParams);
    }
    public static int getFrameWidth() {
        // Full screen width in pixels minus the gallery margin on both sides.
        return Resources.getSystem().getDisplayMetrics().widthPixels - 2 * GoSellApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.social_gallery_item_margin);
    }
}
