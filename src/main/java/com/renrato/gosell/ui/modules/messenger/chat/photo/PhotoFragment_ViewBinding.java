/*
 * Looks up the four views a PhotoFragment needs in its inflated layout and assigns them to the
 * fragment's fields, then clears those fields again on unbind. Each lookup is required, so a
 * layout missing one of these ids fails while the binding is built rather than leaving a null
 * field.
 */
package com.renrato.gosell.ui.modules.messenger.chat.photo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
    this.target = target;

    target.mEnlargedImage = Utils.findRequiredViewAsType(source, R.id.fragment_photo_image, "field 'mEnlargedImage'", ImageView.class);
    target.mEnlargedImageFinal = Utils.findRequiredViewAsType(source, R.id.fragment_photo_image_final, "field 'mEnlargedImageFinal'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_photo_progress_photo, "field 'mProgressBar'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_photo_container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so the fields are cleared only once
    // and the fragment keeps no references to these views afterwards.
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnlargedImage = null;
    target.mEnlargedImageFinal = null;
    target.mProgressBar = null;
    target.mContainer = null;
  }
}
