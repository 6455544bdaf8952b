// Stand-in for AdMob's rewarded video (an ad service, not rebuilt here).
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    void resume();

    void pause();

    void destroy();
}
