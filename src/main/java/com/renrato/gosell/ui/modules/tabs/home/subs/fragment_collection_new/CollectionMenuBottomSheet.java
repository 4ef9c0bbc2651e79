/*
 * Shows the menu items given to the constructor as tappable rows under a titled header. Each tap
 * goes through GoSellActionRedirectCenter: COLLECTION with the id when the item has a positive
 * collection id, LINK with the item's data value otherwise. The sheet is then dismissed.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The collection's menu, titled with the menu name. An item that names a collection opens that
 * collection; an item holding a web link opens the link. The sheet closes after a pick.
 */
public class CollectionMenuBottomSheet extends BottomSheetDialogFragment {

    /**
     * Starts empty, so the no-argument constructor gives a sheet with a title and no rows rather
     * than a null list.
     */
    private List<CollapsibleMenuItem> menuItems = new ArrayList<>();
    private String menuName;
    /**
     * Colour int for the title; 0 keeps the layout's own colour, as onViewCreated checks.
     */
    private int colorTitle;

    public CollectionMenuBottomSheet() {
    }

    public CollectionMenuBottomSheet(List<CollapsibleMenuItem> menuItems, String menuName, int colorTitle) {
        this.menuItems = menuItems != null ? menuItems : new ArrayList<>();
        this.menuName = menuName;
        this.colorTitle = colorTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet_collection_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.collection_menu_title);
        LinearLayout llItems = view.findViewById(R.id.collection_menu_list);
        view.findViewById(R.id.collection_menu_btn_close).setOnClickListener(v -> dismiss());

        tvTitle.setText(menuName);
        if (colorTitle != 0) {
            tvTitle.setTextColor(colorTitle);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CollapsibleMenuItem item : menuItems) {
            // Inflated with llItems as parent but not attached, so the row gets the list's layout
            // params; addView below attaches it.
            TextView tvItem = (TextView) inflater.inflate(R.layout.item_bottom_sheet_option, llItems, false);
            tvItem.setText(item.getName());
            tvItem.setOnClickListener(v -> {
                openMenuItem(item);
                dismiss();
            });
            llItems.addView(tvItem);
        }
    }

    private void openMenuItem(CollapsibleMenuItem item) {
        // Without a host activity there is no context for the redirect centre, so the tap only
        // leads to the dismiss in the click handler.
        if (getActivity() == null) return;
        GoSellActionRedirectCenter redirectCenter = GoSellActionRedirectCenter.getInstance(getActivity());
        // A collection id of 0 or below counts as absent; for example, id 12 is sent as the string
        // "12" with destination COLLECTION.
        if (item.getCollectionId() > 0) {
            redirectCenter.clickWithDestination(item.getName(), "COLLECTION", String.valueOf(item.getCollectionId()));
        } else {
            // Destination types other than the known ones open dataValue when it is a web link.
            redirectCenter.clickWithDestination(item.getName(), "LINK", item.getDataValue());
        }
    }
}
