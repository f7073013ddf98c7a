/*
 * Keeps a Bitmap and a double on the app-wide Application instance, which any component that
 * reaches it shares.
 */
package com.brivovia.postermaker.application;

import android.app.Application;
import android.graphics.Bitmap;

public class LogoApplication extends Application {

    /**
     * Stays null until something stores a bitmap, so readers must handle the unset case.
     */
    public Bitmap bitmapResult = null;
    public double showingPromt = 0;

    public double getShowingPromt() {
        return this.showingPromt;
    }

    public void setShowingPromt(double showingPromt) {
        this.showingPromt = showingPromt;
    }

    public Bitmap getBitmapResult() {
        return this.bitmapResult;
    }

    public void setBitmapResult(Bitmap bitmapResult) {
        this.bitmapResult = bitmapResult;
    }
}
