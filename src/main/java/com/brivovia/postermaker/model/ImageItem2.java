package com.brivovia.postermaker.model;

/**
 * One folder tile of the texture list; image is the folder's first picture, relative to assets,
 * and title is the folder name.
 */
public class ImageItem2 {
    private String image;
    private String title;

    public ImageItem2(String image, String title) {
        this.image = image;
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
