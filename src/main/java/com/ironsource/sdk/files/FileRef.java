/*
 * A plain File built from a parent path and a child name, adding nothing.
 */
package com.ironsource.sdk.files;

import java.io.File;

/** A file by its folder and name. */
public class FileRef extends File {
    public FileRef(String parent, String name) {
        super(parent, name);
    }
}
