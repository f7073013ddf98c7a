package com.brivovia.postermaker.model;

import android.graphics.Bitmap;

/**
 * One entry of the editor's lists: a title, a path or value in genre, and an optional preview
 * bitmap.
 */
public class DataItem {
    private String title, genre, year;
    private Bitmap bitmap;

    public DataItem(String title, String genre, String year) {
        this.title = title;
        this.genre = genre;
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
