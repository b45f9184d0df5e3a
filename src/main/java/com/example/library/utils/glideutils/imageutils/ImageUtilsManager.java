package com.example.library.utils.glideutils.imageutils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Hands out the image loader of a given kind; Glide is the one kind there is.
 */
public class ImageUtilsManager {

    public enum Type {
        GLIDE
    }

    private static final GlideUtils GLIDE_UTILS = new GlideUtils();

    public static GlideUtils getGlideUtils(Type type) {
        // type is ignored. Every call returns the same shared instance.
        return GLIDE_UTILS;
    }

    /** Loads images from a URL into an ImageView with Glide. */
    public static class GlideUtils {

        public void display(ImageView imageView, String url) {
            // Glide.with ties the load to the lifecycle of the ImageView's context.
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }

        /** Shows placeholderRes while loading and errorRes if the load fails. */
        public void display(ImageView imageView, String url, int placeholderRes, int errorRes) {
            // placeholderRes and errorRes are resource ids.
            Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        }
    }
}
