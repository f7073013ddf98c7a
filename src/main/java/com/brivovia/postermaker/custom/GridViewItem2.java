/*
 * An ImageView that measures itself square and passes all three standard view constructors
 * straight to ImageView.
 */
package com.brivovia.postermaker.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridViewItem2 extends ImageView {
    public GridViewItem2(Context context) {
        super(context);
    }

    public GridViewItem2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reusing the width spec for the height lets the width constraint decide both sides, e.g. an
     * exact 200px width yields a 200x200 view.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square item: the height follows the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
