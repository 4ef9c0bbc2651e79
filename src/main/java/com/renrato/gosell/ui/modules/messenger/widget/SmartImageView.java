package com.renrato.gosell.ui.modules.messenger.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.NewsFeedImage;
import com.renrato.gosell.utils.StringUtils;

/**
 * Image slot of a GalleryView: loads a feed image and reports the size it is shown at.
 */
public class SmartImageView extends AppCompatImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A stored image (url prefix and id) is asked for at the gallery width; otherwise the plain url
     * is loaded. The placeholder shows while loading and when there is no url; the layout's scale
     * type decides the crop.
     */
    public void loadImageHotFix(NewsFeedImage image) {
        String url = null;
        if (image != null) {
            // A url prefix selects the stored-image path even when a plain url is also set.
            if (!StringUtils.isEmpty(image.getUrlPrefix())) {
                // The image is sized to the gallery frame width, not to this view's own width.
                url = new AmazonImageModel(image.getImageId(), image.getUrlPrefix()).getFullUrl(GalleryView.getFrameWidth());
            } else {
                url = image.getUrl();
            }
        }
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.place_holder_default_image)
                .error(R.drawable.place_holder_default_image)
                .into(this);
    }

    /**
     * These are the view's laid-out size, not the image's, so they are zero before layout.
     */
    public int getImageWidth() {
        return getWidth();
    }

    public int getImageHeight() {
        return getHeight();
    }
}
