package com.applovin.impl.mediation.debugger.ui.list;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.sdk.utils.ResourceUtils;
import com.applovin.sdk.R;

/**
 * A row of a debugger list: its type (which picks its layout), title, detail, icons, whether it
 * can be clicked, and the alert that a click on it may show.
 */
public class ListItem {

    /** Row types: a section header, d a row with an icon and a detail line, e a row with its value on the right. */
    public enum ItemType {a, d, e}

    protected SpannedString d;
    protected SpannedString e;
    private final ItemType type;
    private boolean enabled;
    private Context context;
    private String alertTitle;
    private String alertMessage;

    public ListItem(ItemType type) {
        this.type = type;
    }

    public static Builder a(ItemType type) {
        return new Builder(type);
    }

    /** Whether the row can be clicked. */
    public boolean b() {
        return enabled;
    }

    public SpannedString c_() {
        return e;
    }

    /** Whether the row's value is as expected (else it is shown in red). */
    public boolean d_() {
        return true;
    }

    /** The icon, or 0. */
    public int e() {
        return 0;
    }

    /** The detail icon: a disclosure arrow on a row that can be clicked, else 0. */
    public int f() {
        return b() && context != null ? R.drawable.applovin_ic_disclosure_arrow : 0;
    }

    /** The detail icon's tint. */
    public int g() {
        return context != null ? ResourceUtils.a(R.color.applovin_sdk_disclosureButtonColor, context) : 0;
    }

    public static int h() {
        return ItemType.values().length;
    }

    public int i() {
        return type.ordinal();
    }

    /** The row's layout. */
    public int j() {
        if (type == ItemType.a) return R.layout.list_section;
        return type == ItemType.d ? R.layout.list_item_detail : R.layout.list_item_right_detail;
    }

    public String l() {
        return alertTitle;
    }

    public String m() {
        return alertMessage;
    }

    public static class Builder {
        private final ListItem item;

        Builder(ItemType type) {
            item = new ListItem(type);
        }

        public Builder a(SpannedString title) {
            item.d = title;
            return this;
        }

        public Builder b(SpannedString detail) {
            item.e = detail;
            return this;
        }

        public Builder a(Context context) {
            item.context = context;
            return this;
        }

        public Builder a(boolean enabled) {
            item.enabled = enabled;
            return this;
        }

        public Builder a(String alertTitle, String alertMessage) {
            item.alertTitle = alertTitle;
            item.alertMessage = alertMessage;
            return this;
        }

        public ListItem a() {
            return item;
        }
    }
}
