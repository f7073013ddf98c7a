package com.brivovia.postermaker.model;

/**
 * One image tile of a texture folder; image is a path relative to the assets folder.
 */
public class ImageItem {
    private String image;
    private String title;

    public ImageItem(String image, String title) {
        this.image = image;
        this.title = title;
    }

    public String getImage() {
        return image;
    }
}
