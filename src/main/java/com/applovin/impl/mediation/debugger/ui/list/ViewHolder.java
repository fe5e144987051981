package com.applovin.impl.mediation.debugger.ui.list;

import android.graphics.Color;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a list row and the row they show. */
public class ViewHolder {
    public TextView a;
    public TextView b;
    public ImageView c;
    public ImageView d;
    private int position;
    private ListItem item;

    public void a(int position) {
        this.position = position;
    }

    public int a() {
        return position;
    }

    public ListItem b() {
        return item;
    }

    /** Shows the row: title, detail, icon and detail icon; views with nothing to show are hidden. */
    public void a(ListItem item) {
        this.item = item;
        if (a != null) a.setText(item.d);
        if (b != null) {
            SpannedString detail = item.c_();
            b.setText(detail);
            b.setTextColor(item.d_() ? Color.BLACK : Color.RED);
            b.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        }
        if (c != null) a(c, item.e(), 0);
        if (d != null) a(d, item.f(), item.g());
    }

    private static void a(ImageView view, int drawable, int tint) {
        view.setVisibility(drawable != 0 ? View.VISIBLE : View.GONE);
        if (drawable == 0) return;
        view.setImageResource(drawable);
        if (tint != 0) view.setColorFilter(tint);
    }
}
