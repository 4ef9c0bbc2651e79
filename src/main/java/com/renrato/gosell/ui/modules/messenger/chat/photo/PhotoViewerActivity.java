/*
 * Full-screen image browser: a caller passes a thumbnail's window position, size, image matrix,
 * scale type and index through showImage, and the image list through the static showImageList.
 * onCreate reads these back and builds a pager with one PhotoFragment per image. It hands each
 * page the thumbnail geometry and flags only the starting page with enable_animation. Page
 * selection updates the "n/total" indicator, clears the scrolling flag and emits "page_change" on
 * the subject exposed by asObservable, and the cancel button emits "exit_photo" the same way.
 * Public methods let other code toggle the toolbar, background and pager swiping, and read the
 * scrolling and exit-animation flags.
 */
package com.renrato.gosell.ui.modules.messenger.chat.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.dialog.SharePhotoBottomSheet;
import com.renrato.gosell.ui.modules.messenger.model.ImageInfo;
import com.renrato.gosell.ui.modules.messenger.model.NewsFeedImage;
import com.renrato.gosell.ui.modules.messenger.utils.BCOnPageChangeListener;
import com.renrato.gosell.ui.modules.messenger.utils.MatrixUtils;
import com.renrato.gosell.ui.modules.messenger.widget.ViewPagerFixed;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 图片浏览器
 */
public class PhotoViewerActivity extends AppCompatActivity {

    public static final String PACKAGE = "PhotoViewerActivity";
    private static final String IMAGE_MATRIX = PACKAGE + ".matrix";
    private static final String IMAGE_TOP = PACKAGE + ".top";
    private static final String IMAGE_LEFT = PACKAGE + ".left";
    private static final String IMAGE_WIDTH = PACKAGE + ".width";
    private static final String IMAGE_HEIGHT = PACKAGE + ".height";
    private static final String IMAGE_SCALE_TYPE = PACKAGE + ".scale_type";
    private static final String IMAGE_CURRENT = PACKAGE + ".current";
    private static final String PHOTO_ARR_LOCATION = PACKAGE + ".arr_location";

    @BindDimen(R.dimen.default_margin_viewpager)
    int marginViewPager;
    private boolean viewPagerIsScrolling = false;
    @BindView(R.id.activity_photo_viewer_viewpager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.activity_photo_viewer_indicator)
    FontTextView mTvIndicator;
    @BindView(R.id.activity_photo_viewer_toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.activity_photo_viewer_container)
    FrameLayout mFrameLayout;

    /**
     * Hand-off slot set by showImage just before the activity starts; onCreate copies it into
     * mImageList, and a null value makes the activity finish at once.
     */
    public static List<NewsFeedImage> showImageList;

    private List<NewsFeedImage> mImageList;

    private PhotoAdapter photoAdapter;
    private int thumbnailTop;
    private int thumbnailLeft;
    private int thumbnailWidth;
    private int thumbnailHeight;
    private ImageView.ScaleType scaleType;
    /**
     * Event stream for subscribers of asObservable: it carries the string "page_change" on each
     * page selection and "exit_photo" when cancel is clicked.
     */
    private PublishSubject<Object> publishSubject = PublishSubject.create();
    private int currentImagePos;
    /**
     * Nine values of the thumbnail's image matrix as filled by Matrix.getValues; onCreate replaces
     * this array with the one from the extras.
     */
    private float[] matrix = new float[9];

    private List<ImageInfo> imageInfoList;

    //最新判断当前在哪个图中
    private int currentPos = -1;

    /**
     * Shared flag object handed out by getIsExitAnimationRunning, so callers test and set the same
     * instance rather than a copy of its value.
     */
    private AtomicBoolean isExitAnimationRunning = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the system window animation on entry; finish and finishImmediately do the same
        // on exit.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_photo_viewer);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matrix = bundle.getFloatArray(IMAGE_MATRIX);
            thumbnailTop = bundle.getInt(IMAGE_TOP);
            thumbnailLeft = bundle.getInt(IMAGE_LEFT);
            thumbnailWidth = bundle.getInt(IMAGE_WIDTH);
            thumbnailHeight = bundle.getInt(IMAGE_HEIGHT);
            scaleType = (ImageView.ScaleType) bundle.getSerializable(IMAGE_SCALE_TYPE);
            currentImagePos = bundle.getInt(IMAGE_CURRENT);
            mImageList = showImageList;
            if (mImageList == null) {
                finish();
                return;
            }

            imageInfoList = bundle.getParcelableArrayList(PHOTO_ARR_LOCATION);

            photoAdapter = new PhotoAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(photoAdapter);
            mViewPager.setPageMargin(10);
            // The starting page is selected before the listener below is added, so this first
            // selection emits no page_change and currentPos stays -1 until the user changes page.
            mViewPager.setCurrentItem(currentImagePos);
            setIndicator(currentImagePos);

            mViewPager.addOnPageChangeListener(new BCOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setIndicator(position);
                    currentPos = position;
                    viewPagerIsScrolling = false;
                    publishSubject.onNext("page_change");
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtils.i("onPageScrolled=" + positionOffset);
                    // An offset strictly between 0 and 1 means the pager sits between two pages,
                    // e.g. 0.4 mid-swipe; an offset of 0 means it rests on a page.
                    if (positionOffset > 0 && positionOffset < 1) {
                        viewPagerIsScrolling = true;
                    } else {
                        viewPagerIsScrolling = false;
                    }
                }
            });
        }
    }

    public boolean isViewPagerIsScrolling() {
        return viewPagerIsScrolling;
    }

    public void setViewPagerIsScrolling(boolean viewPagerIsScrolling) {
        this.viewPagerIsScrolling = viewPagerIsScrolling;
    }

    public void enableViewPager(boolean status) {
        mViewPager.setEnabled(status);
    }

    public float[] getInitMatrix() {
        return matrix;
    }

    /**
     * Builds one PhotoFragment per image. Each fragment's arguments hold the thumbnail geometry,
     * the list of thumbnail infos, the scale type and that image's own URL.
     */
    class PhotoAdapter extends FragmentPagerAdapter {
        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("postion", position);
            // Only the page the viewer was opened on gets true; e.g. opening at index 2 gives true
            // for position 2 and false for every other position.
            bundle.putBoolean("enable_animation", position == currentImagePos);
            bundle.putInt("thumbnail_width", thumbnailWidth);
            bundle.putInt("thumbnail_height", thumbnailHeight);
            bundle.putInt("thumbnail_top", thumbnailTop);
            bundle.putInt("thumbnail_left", thumbnailLeft);
            bundle.putParcelableArrayList("array_thumbnail", (ArrayList<? extends Parcelable>) imageInfoList);
            bundle.putSerializable("thumbnail_scale_type", scaleType);
            bundle.putString("photo_url", mImageList.get(position).getUrl());
            return PhotoFragment.getInstance(bundle);
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }
    }

    /**
     * Shows the 1-based position over the total, e.g. position 2 of 5 images gives "3/5"; with a
     * single image the text is left unchanged.
     */
    public void setIndicator(int currentOffset) {
        if (mImageList.size() > 1) {
            String indicatorText = String.format("%d/%d", currentOffset + 1, mImageList.size());
            mTvIndicator.setText(indicatorText);
        }
    }

    public void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void hideToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    public RelativeLayout getToolbarView() {
        return mToolbar;
    }

    public void setBlackBg() {
        mViewPager.setBackgroundColor(Color.BLACK);
    }

    public void removeBlackBg() {
        mViewPager.setBackgroundColor(Color.TRANSPARENT);
    }

    public static void showImage(Activity activity, ImageView imageView,
                                 List<NewsFeedImage> imageList, List<ImageInfo> data) {
        // Returns with no effect when the activity, the view or the list is missing, or when the
        // list is empty.
        if (activity == null
                || imageView == null
                || imageList == null
                || (imageList != null && imageList.size() == 0)) {
            return;
        }
        // getLocationInWindow fills location with the thumbnail's left and top in window
        // coordinates, which become IMAGE_LEFT and IMAGE_TOP.
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        Intent intent = new Intent(activity, PhotoViewerActivity.class);
        float[] matrix = new float[9];
        MatrixUtils.getImageMatrix(imageView).getValues(matrix);
        // The view's tag must hold an Integer giving the image's index in imageList; that index
        // becomes the starting page.
        intent.putExtra(IMAGE_MATRIX, matrix)
                .putExtra(IMAGE_LEFT, location[0])
                .putExtra(IMAGE_TOP, location[1])
                .putExtra(IMAGE_WIDTH, imageView.getWidth())
                .putExtra(IMAGE_HEIGHT, imageView.getHeight())
                .putExtra(IMAGE_SCALE_TYPE, imageView.getScaleType())
                .putExtra(IMAGE_CURRENT, ((Integer) imageView.getTag()).intValue())
                .putParcelableArrayListExtra(PHOTO_ARR_LOCATION, (ArrayList<? extends Parcelable>) data);

        // The list travels through the static field rather than the intent, so it has to be set
        // before startActivity for onCreate to find it.
        showImageList = imageList;
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Opens the share bottom sheet for the given image URL, passed under the key photo_url.
     */
    public void showSharePhotoDialog(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("photo_url", url);
        SharePhotoBottomSheet dialogFragment = SharePhotoBottomSheet.newInstance(bundle);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getTag());
    }


    @OnClick(R.id.activity_photo_viewer_settings)
    public void photoSettingsClicked(){
        // Any exception while picking the current image, such as an index outside the list, is
        // printed and the click does nothing.
        try {
            // -1 means no page change has fired yet; this falls back to the pager's current page.
            if (currentPos == -1) {
                currentPos = mViewPager.getCurrentItem();
            }
            showSharePhotoDialog(mImageList.get(currentPos).getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.activity_photo_viewer_cancel)
    public void photoExitClicked(){
        publishSubject.onNext("exit_photo");
    }

    /**
     * Returns the subject itself, so each subscriber receives only the events emitted after it
     * subscribes.
     */
    public Observable asObservable() {
        return publishSubject;
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Ends the activity through the superclass finish with no transition animation, with the same
     * effect as the overridden finish.
     */
    public void finishImmediately() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the flag object itself, not its value, so callers can use compareAndSet to start an
     * exit animation only once.
     */
    public AtomicBoolean getIsExitAnimationRunning() {
        return isExitAnimationRunning;
    }

    public void setIsExitAnimationRunning(boolean isRun) {
        isExitAnimationRunning.set(isRun);
    }
}
