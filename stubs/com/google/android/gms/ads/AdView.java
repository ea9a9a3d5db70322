/* Stand-in for the Google Mobile Ads SDK's AdView: the ad service is not available here, so nothing is loaded or shown and the view stays GONE (zero size). */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
