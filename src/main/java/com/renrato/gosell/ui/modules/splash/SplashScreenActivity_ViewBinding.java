/*
 * Finds five splash-screen views by id and assigns them to SplashScreenActivity's fields, then
 * sets those fields back to null on unbind. The one-argument constructor searches the activity
 * window's decor view. Each lookup throws if the view is missing or has a different type, and the
 * quoted field name appears in that error.
 */
package com.renrato.gosell.ui.modules.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.splash_screen_activity_root, "field 'mRootView'", ConstraintLayout.class);
    target.mShopLogo = Utils.findRequiredViewAsType(source, R.id.splash_screen_riv_shop_logo, "field 'mShopLogo'", ImageView.class);
    target.mTextShopName = Utils.findRequiredViewAsType(source, R.id.splash_screen_tv_shop_name, "field 'mTextShopName'", FontTextView.class);
    target.mTextAppVersion = Utils.findRequiredViewAsType(source, R.id.splash_screen_tv_app_version, "field 'mTextAppVersion'", FontTextView.class);
    target.ivSlashScreen = Utils.findRequiredViewAsType(source, R.id.splash_screen_iv_slash_image, "field 'ivSlashScreen'", ImageCardView.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Bindings can be cleared only once, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mShopLogo = null;
    target.mTextShopName = null;
    target.mTextAppVersion = null;
    target.ivSlashScreen = null;
  }
}
