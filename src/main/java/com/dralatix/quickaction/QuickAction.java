/*
 * Builds a vertical column of white text views, one per added ActionItem, inside a focusable dark
 * grey pop-up. Items are added before show. A tap runs the item's listener but does not close the
 * pop-up; callers close it with dismiss.
 */
package com.dralatix.quickaction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A pop-up list of action items anchored below a view.
 */
public class QuickAction {

	private final View anchor;
	private final LinearLayout itemsLayout;
	private final PopupWindow window;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		itemsLayout = new LinearLayout(anchor.getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		itemsLayout.setBackgroundColor(Color.DKGRAY);
		// The last argument makes the window focusable, so it takes touches and the back key.
		window = new PopupWindow(itemsLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that a touch outside the window can close it.
		window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		TextView itemView = new TextView(anchor.getContext());
		itemView.setText(item.getTitle());
		itemView.setTextColor(Color.WHITE);
		itemView.setPadding(24, 16, 24, 16);
		itemView.setOnClickListener(item.getListener());
		itemsLayout.addView(itemView);
	}

	public void show() {
		// Opens below the anchor with their left edges aligned.
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
