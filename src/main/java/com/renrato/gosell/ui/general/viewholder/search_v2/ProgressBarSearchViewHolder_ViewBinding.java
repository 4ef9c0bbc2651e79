/*
 * ButterKnife view binding for the search footer's progress row. The constructor looks up the
 * wrapper and the progress bar by id into the holder's fields. unbind clears those fields and
 * drops the holder reference.
 */
package com.renrato.gosell.ui.general.viewholder.search_v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

/**
 * Binds the footer row's wrapper and progress bar from the item layout.
 */
public class ProgressBarSearchViewHolder_ViewBinding implements Unbinder {
  private ProgressBarSearchViewHolder target;

  public ProgressBarSearchViewHolder_ViewBinding(ProgressBarSearchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name goes into that error message.
    target.lnWrapper = Utils.findRequiredViewAsType(source, R.id.ln_progress_bar, "field 'lnWrapper'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProgressBarSearchViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnWrapper = null;
    target.progressBar = null;
  }
}
