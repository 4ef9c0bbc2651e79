/*
 * Bottom sheet with three buttons acting on the photo link it is given. Share sends the link as
 * plain text through the system chooser, copy puts it on the clipboard and shows a short toast,
 * and cancel only closes. Each button closes the sheet after its action.
 */
package com.renrato.gosell.ui.modules.messenger.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.StringUtils;

/**
 * Actions for the photo shown in the viewer, whose address comes in the "photo_url" argument:
 * share the link through another app, or copy it.
 */
public class SharePhotoBottomSheet extends BottomSheetDialogFragment {

    public static SharePhotoBottomSheet newInstance(Bundle args) {
        SharePhotoBottomSheet fragment = new SharePhotoBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet_share_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is made. With no arguments or no photo_url, share and copy do
        // nothing but close the sheet.
        String photoUrl = getArguments() != null ? getArguments().getString("photo_url") : null;

        view.findViewById(R.id.share_photo_btn_share).setOnClickListener(v -> {
            if (!StringUtils.isEmpty(photoUrl)) {
                // ACTION_SEND with text/plain offers the link to any app that accepts shared text.
                // The chooser is titled with the share_photo_share string.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, photoUrl);
                startActivity(Intent.createChooser(intent, getString(R.string.share_photo_share)));
            }
            dismiss();
        });
        view.findViewById(R.id.share_photo_btn_copy_link).setOnClickListener(v -> {
            if (!StringUtils.isEmpty(photoUrl)) {
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService may return null, in which case nothing is copied and no toast
                // is shown.
                if (clipboard != null) {
                    // The clip label photo_url only describes the clip; the content is the link
                    // itself.
                    clipboard.setPrimaryClip(ClipData.newPlainText("photo_url", photoUrl));
                    GoSellToast.shortMessage(R.string.share_photo_link_copied);
                }
            }
            dismiss();
        });
        view.findViewById(R.id.share_photo_btn_cancel).setOnClickListener(v -> dismiss());
    }
}
