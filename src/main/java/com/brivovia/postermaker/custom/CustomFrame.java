package com.brivovia.postermaker.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editing canvas: a square of the width it is given, so that the crop offsets and the
 * capture all work in one width-by-width space.
 */
public class CustomFrame extends FrameLayout {
    public CustomFrame(Context context) {
        super(context);
    }

    public CustomFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square canvas: the height follows the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
