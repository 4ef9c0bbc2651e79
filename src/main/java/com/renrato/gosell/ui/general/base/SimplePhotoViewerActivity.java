/*
 * Shows a full-screen image decoded from a file path, zooming it out of the on-screen rectangle of
 * the view that launched it and back into that rectangle on exit. showImage stores the launching
 * view's screen position and size in the intent extras. onCreate decodes a downsampled bitmap,
 * then on the first pre-draw works out the offset and scale that map the image view onto that
 * rectangle and runs the enter animation. A back press plays the same values in reverse before
 * finish. A static flag, cleared in onCreate and set again in finish, makes showImage ignore calls
 * while a viewer is open.
 */
package com.renrato.gosell.ui.general.base;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BitmapUtils;

public class SimplePhotoViewerActivity extends Activity {
    public static final String PACKAGE = "com.renrato.gosell.general.activity";
    private static final String KEY_LEFT = "com.renrato.gosell.general.activity.left";
    private static final String KEY_TOP = "com.renrato.gosell.general.activity.top";
    private static final String KEY_WIDTH = "com.renrato.gosell.general.activity.width";
    private static final String KEY_HEIGHT = "com.renrato.gosell.general.activity.height";
    private static final String KEY_IMAGE_URL = "com.renrato.gosell.general.activity.image_url";
    private static final int ANIM_DURATION = 500;
    private static final float ANIM_SPEED = 0.5f;
    private static final TimeInterpolator sDecelerator = new DecelerateInterpolator();
    /**
     * Shared by every instance, so it is cleared only once a viewer has actually been created, not
     * at launch time.
     */
    private static boolean allowRunAnimation = true;
    @BindView(R.id.activity_simple_photo_viewer_image)
    ImageView mImageView;
    @BindView(R.id.activity_simple_photo_viewer_container)
    FrameLayout mFrameLayout;
    private Bitmap mOriginBitmap;
    /**
     * Offset and scale set in the pre-draw listener; they are the starting geometry of the enter
     * animation and the end geometry of the exit animation.
     */
    private int mLeftDelta;
    private int mTopDelta;
    private float mWidthScale;
    private float mHeightScale;
    private ColorDrawable mBackground;

    /**
     * Returns the largest power of two that still leaves both halved dimensions at or above the
     * request. For example, 4000x3000 with a request of 1080x810 halves to 2000x1500, which passes
     * at 1 and fails at 2 (1000 < 1080), so the result is 2 and the decode comes out at 2000x1500.
     * An image already within the request gives 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            //Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width
            while (((halfHeight / inSampleSize) >= reqHeight) && ((halfWidth / inSampleSize) >= reqWidth)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_photo_viewer);
        ButterKnife.bind(this);

        // A repeated fresh creation while the flag is cleared keeps the inflated layout but skips
        // loading and animating; a recreation with saved state loads the image again.
        if (!allowRunAnimation && savedInstanceState == null) return;
        allowRunAnimation = false;

        final Bundle bundle = getIntent().getExtras();
        final int thumbnailTop = bundle.getInt(KEY_TOP);
        final int thumbnailLeft = bundle.getInt(KEY_LEFT);
        final int thumbnailWidth = bundle.getInt(KEY_WIDTH);
        final int thumbnailHeight = bundle.getInt(KEY_HEIGHT);
        String imageUrl = bundle.getString(KEY_IMAGE_URL);


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl, options);
        // The first pass only fills outWidth and outHeight, so the height request can keep the
        // aspect ratio at a width of 1080 (4000x3000 requests 1080x810).
        options.inSampleSize = calculateInSampleSize(options, 1080, 1080 * options.outHeight / options.outWidth);
        options.inJustDecodeBounds = false;
        mOriginBitmap = BitmapFactory.decodeFile(imageUrl, options);

        // mOriginBitmap keeps the sampled decode, and the view shows a copy passed through
        // getResizedBitmap with the max texture size.
        Bitmap temp = BitmapUtils.getResizedBitmap(mOriginBitmap, BitmapUtils.getMaxTextureSize());
        mImageView.setImageBitmap(temp);

        // Kept in a field so the enter and exit animators can change its alpha.
        mBackground = new ColorDrawable(Color.BLACK);
        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mFrameLayout.setBackgroundDrawable(mBackground);
        } else {
            mFrameLayout.setBackground(mBackground);
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        // Only a fresh start adds the listener and zooms in, while a recreation shows the image in
        // place.
        if (savedInstanceState == null) {
            // First time start Activity
            ViewTreeObserver observer = mImageView.getViewTreeObserver();
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself so it runs once, on the first frame
                            // after layout, when the screen location and size are real.
                            mImageView.getViewTreeObserver().removeOnPreDrawListener(this);

                            int[] screenLocation = new int[2];
                            mImageView.getLocationOnScreen(screenLocation);
                            mLeftDelta = thumbnailLeft - screenLocation[0];
                            // The 16dp upward shift, together with the extra 32dp in the height
                            // scale, makes the start rectangle reach 16dp above and below the
                            // thumbnail.
                            mTopDelta = thumbnailTop - screenLocation[1] - AppUtils.dpToPixel(16, SimplePhotoViewerActivity.this);

                            // With the pivot at the top-left, a 270px thumbnail and a 1080px view
                            // give a width scale of 0.25.
                            mWidthScale = (float) thumbnailWidth / mImageView.getWidth();
                            mHeightScale = (float) (thumbnailHeight + AppUtils.dpToPixel(32, SimplePhotoViewerActivity.this)) / mImageView.getHeight();

                            runEnterAnimation();

                            // Returning true lets this frame draw, and the animation then starts
                            // from the thumbnail geometry.
                            return true;
                        }
                    });

        }
    }

    /**
     * The view jumps to the thumbnail geometry, then animates to its laid-out position over 250 ms
     * while the black background fades from alpha 25 to 255.
     */
    public void runEnterAnimation() {
        mImageView.setPivotX(0);
        mImageView.setPivotY(0);
        mImageView.setScaleX(mWidthScale);
        mImageView.setScaleY(mHeightScale);
        mImageView.setTranslationX(mLeftDelta);
        mImageView.setTranslationY(mTopDelta);
        ViewCompat.animate(mImageView).setDuration(ANIM_DURATION / 2)
                .scaleX(1).scaleY(1)
                .translationX(0).translationY(0);

        ObjectAnimator bgAnim = ObjectAnimator.ofInt(mBackground, "alpha", 25, 255);
        bgAnim.setDuration(ANIM_DURATION / 2);
        bgAnim.start();
    }

    /**
     * endAction is attached only to the view animation, so finish waits for the zoom, and the
     * background fades from its current alpha to 0 over the same 250 ms.
     */
    public void runExitAnimation(final Runnable endAction) {
        ViewCompat.animate(mImageView).setDuration(ANIM_DURATION / 2)
                .scaleX(mWidthScale).scaleY(mHeightScale)
                .translationX(mLeftDelta).translationY(mTopDelta)
                .withEndAction(endAction);

        ObjectAnimator bgAnim = ObjectAnimator.ofInt(mBackground, "alpha", 0);
        bgAnim.setDuration(ANIM_DURATION / 2);
        bgAnim.start();
    }

    @Override
    public void onBackPressed() {
        runExitAnimation(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // With the window transition cleared, only the zoom is seen, and resetting the flag lets
        // showImage launch again.
        overridePendingTransition(0, 0);
        allowRunAnimation = true;
    }

    /**
     * The view must already be laid out, because its screen position and size become the start
     * rectangle of the zoom.
     */
    public static void showImage(Activity launcher, View view, String imageUrl) {
        if (!allowRunAnimation) return;

        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        Intent intent = new Intent(launcher, SimplePhotoViewerActivity.class);
        intent.putExtra(KEY_LEFT, screenLocation[0])
                .putExtra(KEY_TOP, screenLocation[1])
                .putExtra(KEY_WIDTH, view.getWidth())
                .putExtra(KEY_HEIGHT, view.getHeight())
                .putExtra(KEY_IMAGE_URL, imageUrl);

        launcher.startActivity(intent);
        launcher.overridePendingTransition(0, 0);
    }

}
