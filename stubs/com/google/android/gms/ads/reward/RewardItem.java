// Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served by any registry here): the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
