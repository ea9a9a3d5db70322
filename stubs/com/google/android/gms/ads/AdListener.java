/* Stand-in for the Google Mobile Ads SDK's AdListener: no ad ever loads here, so its callback is never called. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
