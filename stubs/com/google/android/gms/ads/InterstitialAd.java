// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by any registry here): an interstitial that loads on the main looper and, shown once, opens and closes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** 加载在主线程排队完成，回调当时设置的 adListener（调用方可在 loadAd 之后再设置） */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** 每次加载只能展示一次：onAdOpened 之后在主线程回调 onAdClosed */
    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdOpened();
        main.post(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
