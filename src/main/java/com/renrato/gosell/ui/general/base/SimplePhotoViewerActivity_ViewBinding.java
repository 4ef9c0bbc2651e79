/*
 * Links the activity's image view and container fields to their views by id, then clears those
 * fields again on unbind.
 */
package com.renrato.gosell.ui.general.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class SimplePhotoViewerActivity_ViewBinding implements Unbinder {
    private SimplePhotoViewerActivity target;

    public SimplePhotoViewerActivity_ViewBinding(SimplePhotoViewerActivity target) {
        // Searches the window's decor view, so it needs the content view to be set first, which
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public SimplePhotoViewerActivity_ViewBinding(SimplePhotoViewerActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the library's error when the id is missing or of
        // another type.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.activity_simple_photo_viewer_image, "field 'mImageView'", ImageView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.activity_simple_photo_viewer_container, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SimplePhotoViewerActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mFrameLayout = null;
    }
}
