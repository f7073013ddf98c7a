// Stand-in for Google Mobile Ads' banner AdView (play-services-ads is not served here; ads are not
// rebuilt). A plain View that layouts inflate by class name; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever loaded, so a wrap_content banner takes no room; exact sizes are kept. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    /** Does nothing: there is no ad network here. */
    public void loadAd(AdRequest adRequest) {
    }
}
