/*
 * Looks up the toolbar, language list and shop-logo views by id, checks their types and stores
 * them in the fragment's fields. A missing view or a wrong type throws. On unbind the fields are
 * set back to null so the fragment holds no views.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ChangeLanguageFragment_ViewBinding implements Unbinder {
  private ChangeLanguageFragment target;

  public ChangeLanguageFragment_ViewBinding(ChangeLanguageFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_general_more_settings_change_language_toolbar, "field 'toolbar'", Toolbar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.fragment_profile_language_rv, "field 'mList'", RecyclerView.class);
    target.imgShopLogo = Utils.findRequiredViewAsType(source, R.id.fragment_profile_language_shop_logo, "field 'imgShopLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeLanguageFragment target = this.target;
    // Only one unbind is allowed. The target is cleared next, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mList = null;
    target.imgShopLogo = null;
  }
}
