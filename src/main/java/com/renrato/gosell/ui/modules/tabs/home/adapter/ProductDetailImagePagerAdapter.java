/*
 * Builds a swipeable pager of product images, one square page per AmazonImageModel, and loads each
 * URL with Glide at screen width. setDatas replaces the list and refreshes the pager.
 * instantiateItem inflates a page, adds it to the container and returns the page view itself as
 * the key that isViewFromObject and destroyItem rely on. Tapping a loaded image builds matching
 * lists of URLs and view positions and opens PhotoViewerActivity; a tap on a page still showing
 * its placeholder is ignored.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.chat.photo.PhotoViewerActivity;
import com.renrato.gosell.ui.modules.messenger.model.ImageInfo;
import com.renrato.gosell.ui.modules.messenger.model.NewsFeedImage;
import com.renrato.gosell.ui.modules.messenger.utils.MatrixUtils;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailImagePagerAdapter extends PagerAdapter {
    BaseActivity mActivity;
    private final LayoutInflater mInflater;
    private List<AmazonImageModel> datas;
    /**
     * Measured once in the constructor. Width and height both take this value, so every page image
     * is a square as wide as the screen.
     */
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    /**
     * One params object is shared by every ViewHolder and applied to the image in each newly
     * inflated page.
     */
    private LinearLayout.LayoutParams imageParams;

    public ProductDetailImagePagerAdapter(BaseActivity activity) {
        this.mActivity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = AppUtils.getScreenWidth(mActivity);
        imageWidth = screenWidth;
        imageHeight = imageWidth;
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
    }

    public void setDatas(List<AmazonImageModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are no pages until setDatas supplies a non-null list.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = mInflater.inflate(R.layout.item_product_detail, container, false);
        ViewHolder holder = new ViewHolder(rootView);
        // A null entry still gets a page, but that page stays empty and has no tap handler.
        AmazonImageModel resId = datas.get(position);
        if (resId != null) {
            holder.imgView.setTag(new Integer(position));
            Glide.with(container.getContext())
                    .load(resId.getFullUrl(AppUtils.getScreenWidth(container.getContext())))
                    .fitCenter()
                    // from the screen's own resources, so that the tap check below recognises it
                    .placeholder(ContextCompat.getDrawable(mActivity, R.drawable.place_holder_default_image))
                    .into(holder.imgView);
            holder.imgView.setOnClickListener(mListener);
        }
        // The returned root view is the page key. isViewFromObject matches it by identity, and
        // destroyItem removes this same view.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private class ViewHolder {
        public ImageView imgView;

        public ViewHolder(View rootView) {
            imgView = rootView.findViewById(R.id.item_product_detail_image);
            imgView.setLayoutParams(imageParams);
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ImageView iv = (ImageView) v;
            // Drawables inflated from the same resource share one ConstantState, so equality here
            // means Glide has not yet replaced the placeholder.
            if (iv.getDrawable().getConstantState()
                    == mActivity.getResources().getDrawable(R.drawable.place_holder_default_image).getConstantState()
            ) {
                return;
            }

            // Both lists are built for all entries, but each ImageInfo records the tapped view's
            // window position, size and current image matrix rather than those of its own page.
            List<NewsFeedImage> images = new ArrayList<>();
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                NewsFeedImage imageData = new NewsFeedImage();
                imageData.setUrl(datas.get(i) == null ? null : datas.get(i).getFullUrl());
                images.add(imageData);

                ImageInfo info = new ImageInfo();
                int[] points = new int[2];
                v.getLocationInWindow(points);
                info.width = v.getWidth();
                info.height = v.getHeight();
                info.top = points[1];
                info.left = points[0];
                float[] initMatrixData = new float[9];
                Matrix matrix = MatrixUtils.getImageMatrix(iv);
                // When the tapped image has no matrix, only the URL is added, so imageInfos can
                // end up shorter than images. If imageInfos stays empty, the viewer is not opened.
                if (matrix == null) continue;
                matrix.getValues(initMatrixData);
                info.setInitMatrixData(initMatrixData);
                imageInfos.add(info);
            }

            if (imageInfos.size() > 0) {
                PhotoViewerActivity.showImage(mActivity, iv, images, imageInfos);
            }
        }
    };
}
