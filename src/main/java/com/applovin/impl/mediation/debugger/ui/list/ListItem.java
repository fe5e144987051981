/*
 * Holds the state of one debugger list row. The nested Builder fills in a single ListItem and
 * build() returns that same object, so setters called after build still change the built row. The
 * type's ordinal doubles as the adapter's view type. hasExpectedValue and getIconResId return
 * fixed defaults that a subclass can override.
 */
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

    /**
     * Protected so that subclasses can fill them in; ViewHolder reads title directly from the same
     * package.
     */
    protected SpannedString title;
    protected SpannedString detail;
    private final ItemType type;
    private boolean enabled;
    /**
     * Without a context the row shows no disclosure arrow and gets a tint of 0, even when it is
     * enabled.
     */
    private Context context;
    private String alertTitle;
    private String alertMessage;

    public ListItem(ItemType type) {
        this.type = type;
    }

    public static Builder builder(ItemType type) {
        return new Builder(type);
    }

    /** Whether the row can be clicked. */
    public boolean isEnabled() {
        return enabled;
    }

    public SpannedString getDetail() {
        return detail;
    }

    /** Whether the row's value is as expected (else it is shown in red). */
    public boolean hasExpectedValue() {
        return true;
    }

    /** The icon, or 0. */
    public int getIconResId() {
        return 0;
    }

    /** The detail icon: a disclosure arrow on a row that can be clicked, else 0. */
    public int getDetailIconResId() {
        // For example, an enabled row built with setContext gets the arrow. An enabled row without
        // a context gets 0, which makes ViewHolder hide the icon view.
        return isEnabled() && context != null ? R.drawable.applovin_ic_disclosure_arrow : 0;
    }

    /** The detail icon's tint. */
    public int getDetailIconTint() {
        // A tint of 0 means no context; ViewHolder then leaves the icon without a colour filter.
        return context != null ? ResourceUtils.getColor(R.color.applovin_sdk_disclosureButtonColor, context) : 0;
    }

    public static int getViewTypeCount() {
        return ItemType.values().length;
    }

    public int getViewType() {
        // Ordinals run from 0 to getViewTypeCount() - 1, which is the range a list adapter's view
        // types must stay in. Reordering ItemType changes these numbers.
        return type.ordinal();
    }

    /** The row's layout. */
    public int getLayoutResId() {
        if (type == ItemType.a) return R.layout.list_section;
        // Type d gets the detail layout; every other type, which is e here, falls through to the
        // right-detail layout.
        return type == ItemType.d ? R.layout.list_item_detail : R.layout.list_item_right_detail;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public static class Builder {
        private final ListItem item;

        /**
         * Package-private, so code outside this package goes through the static builder(type)
         * factory.
         */
        Builder(ItemType type) {
            item = new ListItem(type);
        }

        public Builder setTitle(SpannedString title) {
            item.title = title;
            return this;
        }

        public Builder setDetail(SpannedString detail) {
            item.detail = detail;
            return this;
        }

        public Builder setContext(Context context) {
            item.context = context;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            item.enabled = enabled;
            return this;
        }

        public Builder setAlert(String alertTitle, String alertMessage) {
            item.alertTitle = alertTitle;
            item.alertMessage = alertMessage;
            return this;
        }

        public ListItem build() {
            // Returns the item being built, not a copy, so each builder yields one item.
            return item;
        }
    }
}
