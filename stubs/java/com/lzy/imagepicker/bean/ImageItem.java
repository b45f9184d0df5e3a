// Stand-in replacement of the ImagePicker library (com.lzy.imagepicker) for this project: a picked
// picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The picture's file on the device. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
