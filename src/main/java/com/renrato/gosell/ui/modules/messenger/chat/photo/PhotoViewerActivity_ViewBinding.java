/*
 * Connects a PhotoViewerActivity to its layout. It looks up the four view fields as required views
 * and gives the settings and cancel buttons click listeners that call photoSettingsClicked and
 * photoExitClicked. It also resolves marginViewPager to pixels. The one-argument constructor
 * searches the window's decor view. unbind nulls the fields and removes both listeners, and a
 * second call throws IllegalStateException.
 */
package com.renrato.gosell.ui.modules.messenger.chat.photo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.widget.ViewPagerFixed;
import com.renrato.gosell.ui.widget.FontTextView;

public class PhotoViewerActivity_ViewBinding implements Unbinder {
  private PhotoViewerActivity target;

  private View viewSettings;
  private View viewCancel;

  public PhotoViewerActivity_ViewBinding(PhotoViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewerActivity_ViewBinding(final PhotoViewerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_photo_viewer_viewpager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_photo_viewer_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_photo_viewer_toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mTvIndicator = Utils.findRequiredViewAsType(source, R.id.activity_photo_viewer_indicator, "field 'mTvIndicator'", FontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_photo_viewer_settings, "method 'photoSettingsClicked'");
    viewSettings = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not open two share dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_photo_viewer_cancel, "method 'photoExitClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoExitClicked();
      }
    });
    Context context = source.getContext();
    // getDimensionPixelSize turns the dimension resource into a whole number of pixels for the
    // current screen density.
    target.marginViewPager = context.getResources().getDimensionPixelSize(R.dimen.default_margin_viewpager);
  }

  @Override
  public void unbind() {
    PhotoViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFrameLayout = null;
    target.mToolbar = null;
    target.mTvIndicator = null;

    // The button references are kept only so their listeners can be removed here.
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
