/*
 * Declares two ways to load an image URL into an ImageView.
 */
package com.base.imageView.entity;

import android.widget.ImageView;

public interface NetUtils {
    void displayImage(String imageUrl, ImageView imageView);

    void displayImageByWidth(String imageUrl, ImageView imageView);
}
