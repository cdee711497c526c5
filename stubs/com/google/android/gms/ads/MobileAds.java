// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by any registry here): no ad service to reach, so nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        // 替身不连接广告服务，无需初始化
    }
}
