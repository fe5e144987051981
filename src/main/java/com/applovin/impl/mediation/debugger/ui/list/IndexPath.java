/*
 * An immutable pair of a section index and a row index within that section; neither value is
 * range-checked here.
 */
package com.applovin.impl.mediation.debugger.ui.list;

/** The place of a row in a sectioned list: its section and its row in the section. */
public class IndexPath {
    private final int section;
    private final int row;

    public IndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
