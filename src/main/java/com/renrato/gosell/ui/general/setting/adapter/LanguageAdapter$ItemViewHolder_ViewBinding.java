/*
 * Looks up the checkbox image and the language-name text of one language row by id and stores them
 * into the holder's fields. On unbind it sets those fields back to null.
 */
package com.renrato.gosell.ui.general.setting.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class LanguageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ItemViewHolder target;

  public LanguageAdapter$ItemViewHolder_ViewBinding(LanguageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.item_language_checkbox, "field 'mImg'", ImageView.class);
    target.mLanguageName = Utils.findRequiredViewAsType(source, R.id.item_language_name, "field 'mLanguageName'", FontTextView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ItemViewHolder target = this.target;
    // Unbinding works only once. The target is cleared on the next line, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mLanguageName = null;
  }
}
