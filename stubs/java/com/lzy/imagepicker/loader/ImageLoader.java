// Stand-in replacement of the ImagePicker library (com.lzy.imagepicker) for this project: the
// app-supplied loader that draws the grid's thumbnails.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Called when the grid closes. */
    void clearMemoryCache();
}
