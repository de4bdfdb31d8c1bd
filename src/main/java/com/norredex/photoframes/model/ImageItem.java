/*
 * Serializable holder for one image's file name and absolute path, which FrameHelper fills for
 * each matching file it finds.
 */
package com.norredex.photoframes.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String name;
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }


}
