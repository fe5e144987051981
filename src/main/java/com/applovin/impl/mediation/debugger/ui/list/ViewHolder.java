/*
 * Caches the views of a recycled list row, which the caller assigns. bind copies a ListItem into
 * whichever of these views is non-null, so a layout without a detail or icon view still binds. The
 * position is only stored for the caller; bind does not use it.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.graphics.Color;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a list row and the row they show. */
public class ViewHolder {
    public TextView titleView;
    public TextView detailView;
    public ImageView imageView;
    public ImageView detailImageView;
    /**
     * Set and read only by the caller; it records which adapter position the row was last used
     * for.
     */
    private int position;
    private ListItem item;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ListItem getItem() {
        return item;
    }

    /** Shows the row: title, detail, icon and detail icon; views with nothing to show are hidden. */
    public void bind(ListItem item) {
        this.item = item;
        if (titleView != null) titleView.setText(item.title);
        if (detailView != null) {
            SpannedString detail = item.getDetail();
            detailView.setText(detail);
            // A detail whose value is not as expected turns red; every other detail is black.
            detailView.setTextColor(item.hasExpectedValue() ? Color.BLACK : Color.RED);
            // A null or empty detail collapses the detail view, so single-line rows take no extra
            // space.
            detailView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        }
        if (imageView != null) showImage(imageView, item.getIconResId(), 0);
        if (detailImageView != null) showImage(detailImageView, item.getDetailIconResId(), item.getDetailIconTint());
    }

    private static void showImage(ImageView view, int drawable, int tint) {
        // Visibility is set before the early return, so a recycled view that showed an icon is
        // hidden when the new row has none.
        view.setVisibility(drawable != 0 ? View.VISIBLE : View.GONE);
        if (drawable == 0) return;
        view.setImageResource(drawable);
        // A tint of 0 means no colour filter is applied.
        if (tint != 0) view.setColorFilter(tint);
    }
}
