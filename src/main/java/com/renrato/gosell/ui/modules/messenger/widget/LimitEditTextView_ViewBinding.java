/*
 * Looks up the input, count label and floating-label container of a LimitEditTextView by id and
 * assigns them to its fields, clearing them on unbind.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FloatLabeledEditText;
import com.renrato.gosell.ui.widget.FontTextView;

public class LimitEditTextView_ViewBinding implements Unbinder {
  private LimitEditTextView target;

  public LimitEditTextView_ViewBinding(LimitEditTextView target) {
    // The single-argument form searches the target view itself.
    this(target, target);
  }

  public LimitEditTextView_ViewBinding(LimitEditTextView target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or the view has the wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.social_layout_limit_edittext, "field 'editText'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.social_layout_limit_textview, "field 'textView'", FontTextView.class);
    target.floatLabel = Utils.findRequiredViewAsType(source, R.id.social_layout_limit_edittext_float_label, "field 'floatLabel'", FloatLabeledEditText.class);
  }

  @Override
  public void unbind() {
    LimitEditTextView target = this.target;
    // Unbinding twice throws since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
    target.floatLabel = null;
  }
}
