/*
 * Binds the four gallery tiles and the more-label of a GalleryView from whichever layout is passed
 * as source, and clears them on unbind.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;

public class GalleryView_ViewBinding implements Unbinder {
  private GalleryView target;

  public GalleryView_ViewBinding(GalleryView target) {
    // With only the target, the gallery view itself is searched.
    this(target, target);
  }

  public GalleryView_ViewBinding(GalleryView target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the layout lacks that id; GalleryView depends on
    // this, stopping image loading at a null tile and skipping a null more-label.
    target.mIv1 = Utils.findOptionalViewAsType(source, R.id.social_gallery_item_iv1, "field 'mIv1'", SmartImageView.class);
    target.mIv2 = Utils.findOptionalViewAsType(source, R.id.social_gallery_item_iv2, "field 'mIv2'", SmartImageView.class);
    target.mIv3 = Utils.findOptionalViewAsType(source, R.id.social_gallery_item_iv3, "field 'mIv3'", SmartImageView.class);
    target.mIv4 = Utils.findOptionalViewAsType(source, R.id.social_gallery_item_iv4, "field 'mIv4'", SmartImageView.class);
    target.mTvMore = Utils.findOptionalViewAsType(source, R.id.social_gallery_item_tvMore, "field 'mTvMore'", FontTextView.class);
  }

  @Override
  public void unbind() {
    GalleryView target = this.target;
    // Calling unbind twice throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv4 = null;
    target.mTvMore = null;
  }
}
