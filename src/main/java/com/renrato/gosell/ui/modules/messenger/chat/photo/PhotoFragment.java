/*
 * Shows one photo of the viewer's pager. A Glide load fills the final image, an optional opening
 * animation moves a second image view out of the thumbnail's rectangle, and a tap toggles the
 * host's toolbar. The views and the spinner are bound in onCreateView and cleared in
 * onDestroyView, so every delayed callback checks for null first. The host must be
 * PhotoViewerActivity, whose event stream and shared exit flag coordinate closing across all
 * pages.
 */
package com.renrato.gosell.ui.modules.messenger.chat.photo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrato.gosell.R;

import io.reactivex.disposables.Disposable;

/**
 * One page of PhotoViewerActivity: the photo at "photo_url", fitted to the screen, with a spinner
 * until it has loaded. The page opened from a thumbnail ("enable_animation") first shows the photo
 * over the thumbnail's place and size and grows it to full screen. A tap shows or hides the
 * viewer's toolbar; the viewer's "exit_photo" event closes it.
 */
public class PhotoFragment extends Fragment {

    @BindView(R.id.fragment_photo_image)
    ImageView mEnlargedImage;
    @BindView(R.id.fragment_photo_image_final)
    ImageView mEnlargedImageFinal;
    @BindView(R.id.fragment_photo_progress_photo)
    ProgressBar mProgressBar;
    @BindView(R.id.fragment_photo_container)
    FrameLayout mContainer;

    private Unbinder unbinder;
    private Disposable exitSubscription;

    /**
     * Keeps the bundle as the fragment arguments, so the same photo_url and thumbnail values come
     * back when the system recreates the page.
     */
    public static PhotoFragment getInstance(Bundle bundle) {
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty bundle is used. The url is then null, so the load fails and
        // only hides the spinner, and no animation runs because the sizes read as 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Throws ClassCastException if any other activity hosts the page.
        PhotoViewerActivity viewer = (PhotoViewerActivity) requireActivity();
        String url = args.getString("photo_url");

        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The view may already be unbound when Glide answers late, which leaves the bound
                // fields null.
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on to set the error or the drawable on the target
                // itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(mEnlargedImageFinal);

        int width = args.getInt("thumbnail_width");
        int height = args.getInt("thumbnail_height");
        // Both sizes must be positive because they divide the scale in playEnterAnimation.
        // Otherwise the page skips the animation and darkens the background at once.
        if (args.getBoolean("enable_animation") && width > 0 && height > 0) {
            playEnterAnimation(viewer, url, args, width, height);
        } else {
            viewer.setBlackBg();
        }

        // The container listener also catches taps on the empty area around the fitted photo.
        View.OnClickListener toggleToolbar = v -> {
            if (viewer.getToolbarView().getVisibility() == View.VISIBLE) {
                viewer.hideToolbar();
            } else {
                viewer.showToolbar();
            }
        };
        mEnlargedImageFinal.setOnClickListener(toggleToolbar);
        mContainer.setOnClickListener(toggleToolbar);

        // Every page hears the exit event; the first one to claim it closes the viewer.
        exitSubscription = viewer.asObservable().subscribe(event -> {
            if ("exit_photo".equals(event) && viewer.getIsExitAnimationRunning().compareAndSet(false, true)) {
                viewer.finish();
            }
        });
    }

    /**
     * Places mEnlargedImage over the thumbnail, then scales it up to the container; the fitted
     * final image takes over when it ends.
     */
    private void playEnterAnimation(PhotoViewerActivity viewer, String url, Bundle args, int width, int height) {
        // The thumbnail's scale type travels as a Serializable. CENTER_CROP is used when none was
        // passed.
        ImageView.ScaleType scaleType = (ImageView.ScaleType) args.getSerializable("thumbnail_scale_type");
        mEnlargedImage.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.CENTER_CROP);
        mEnlargedImage.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // A pivot at the top-left corner makes the scale grow from the same point the translation
        // moves, so the end-position maths below holds.
        mEnlargedImage.setPivotX(0);
        mEnlargedImage.setPivotY(0);
        mEnlargedImage.setTranslationX(args.getInt("thumbnail_left"));
        mEnlargedImage.setTranslationY(args.getInt("thumbnail_top"));
        mEnlargedImage.setVisibility(View.VISIBLE);
        mEnlargedImageFinal.setVisibility(View.INVISIBLE);
        Glide.with(this).load(url).into(mEnlargedImage);
        // Posted so the container has been laid out and its width and height are no longer 0.
        mContainer.post(() -> {
            if (mEnlargedImage == null) return;
            // Fits the thumbnail's rectangle inside the container and centres it. For a 1080x1920
            // container and a 270x270 thumbnail, scale = min(4, 7.11) = 4, translationX = (1080 -
            // 1080) / 2 = 0 and translationY = (1920 - 1080) / 2 = 420.
            float scale = Math.min((float) mContainer.getWidth() / width, (float) mContainer.getHeight() / height);
            mEnlargedImage.animate()
                    .translationX((mContainer.getWidth() - width * scale) / 2)
                    .translationY((mContainer.getHeight() - height * scale) / 2)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(300)
                    .withEndAction(() -> {
                        // Swaps to the fitted image only if the views still exist, since the page
                        // may be gone before the 300 ms animation ends.
                        if (mEnlargedImage == null) return;
                        mEnlargedImage.setVisibility(View.GONE);
                        mEnlargedImageFinal.setVisibility(View.VISIBLE);
                        viewer.setBlackBg();
                    })
                    .start();
        });
    }

    @Override
    public void onDestroyView() {
        // Disposed first so an exit event cannot reach this page after its views are cleared.
        // Unbind then nulls the bound fields that the pending callbacks check.
        if (exitSubscription != null) exitSubscription.dispose();
        unbinder.unbind();
        super.onDestroyView();
    }
}
