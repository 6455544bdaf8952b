/*
 * Bridges a Cocos2d-x game's native code to Android ad, analytics and purchase SDKs through one
 * lazily created singleton. Native code calls the static jni* methods, which only post message
 * codes to two Handlers. The handlers then act on the singleton's banner, interstitial and Unity
 * Ads video, or pass purchase requests to the AppActivity stored in context. init must run before
 * any handler message is processed, since every handler path and SDK call reads context and the ad
 * objects that init creates. Video results go back to native code through jniVideoCallback, always
 * queued onto the Cocos2d-x GL thread.
 */
package com.weltevio.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weltevio.link2017.AppActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.HashMap;
import java.util.Map;

public  class ADController {

    /**
     * Shared instance, created on the first getInstance call with no locking; AppActivity.onCreate
     * makes that first call through init.
     */
    private static ADController adController=null;
    /**
     * Set only by init; until then any handler case or SDK call that reads it throws a
     * NullPointerException.
     */
    public  AppActivity context;
    public static ADController getInstance(){
        if(adController==null){
            adController = new ADController();
        }
        return adController;
    }
    String TAG="WelteVio";

    //Video Call back
    public static native void jniVideoCallback(int id);




    /**
     * Registers the Unity Ads listener with the ID held in videoID. Both callbacks that report a
     * result post through queueEvent, so the native callback runs on the GL thread rather than on
     * the SDK's callback thread.
     */
    void initVideo() {
        UnityAds.initialize(context, videoID, new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
            }

            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsFinish(String placementId, final UnityAds.FinishState state) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        // SKIPPED and ERROR finish states both map to 1 and only COMPLETED yields
                        // 2, so a video the user leaves early reports 1.
                        ADController.jniVideoCallback(state == UnityAds.FinishState.COMPLETED ? 2 : 1);
                    }
                });
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        ADController.jniVideoCallback(1);
                    }
                });
            }
        });
    }


    void showVideo() {
        // If no video is ready, the request is dropped and no jniVideoCallback is sent, so native
        // code gets no answer for that request.
        if (UnityAds.isReady()) {
            UnityAds.show(context);
        }
    }
    void loadVideo() {
    }


    //Banner
    AdView bannerAD;
    ImageButton imgBtn;

    //InterstitialAd
     InterstitialAd interstitalAd;

    /**
     * Created when the class loads, with the no-argument Handler constructor, so it uses the
     * Looper of the thread that first loads ADController. msg.what carries the purchase index,
     * which is passed unchanged to AppActivity.onPay.
     */
    public static Handler iapHandler =new Handler(){
        public void handleMessage(Message msg) {
            ADController.getInstance().context.onPay(msg.what);
        }
    };
    /**
     * Dispatches by what code: 0 shows the banner, 1 hides it, 3 shows an interstitial and 4 shows
     * a video. Any other code, including 2, does nothing.
     */
    public static Handler adHandler =new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                { //0 显示
                    ADController.getInstance().bannerAD.setVisibility(View.VISIBLE);
                    ADController.getInstance().bannerAD.setFocusable(true);
                    break;
                }
                case 1:
                { // 隐藏
                    // INVISIBLE keeps the banner in its layout slot and keeps its loaded ad, so
                    // showing it again only changes its visibility.
                    ADController.getInstance().bannerAD.setVisibility(View.INVISIBLE);
                    ADController.getInstance().bannerAD.setFocusable(false);
                    break;
                }
                case 3:
                    ADController.getInstance().showInterstitalAD();
                    break;
                case 4:
                    ADController.getInstance().showVideo();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The static jni* entry points only enqueue a message. They return at once and do no view work
     * on the native caller's thread.
     */
    public static void jniShowInterstital() {//显示插屏
        adHandler.sendEmptyMessage(3);
    }
    public static void jniShowBanner() {// 0显示，1隐藏
        adHandler.sendEmptyMessage(0);
        Log.v("jniShowBanner", "jniShowBanner");
    }
    public static void jniCloseBanner() {// 0显示，1隐藏
        adHandler.sendEmptyMessage(1);
        Log.v("jniCloseBanner", "jniCloseBanner");
    }


    /**
     * The id is used in onPay as an index into AppActivity.skus, so it must be between 0 and
     * skus.length - 1.
     */
    public static void jniOnPay(int id) {
        iapHandler .sendEmptyMessage(id);
    }

    public static   void jniShowVideo(){//显示反馈广告
        adHandler .sendEmptyMessage(4);
    }


    /**
     * Order matters here. context is set before any SDK call, and MobileAds is initialized before
     * the banner and interstitial are built and start loading.
     */
    public void  init(AppActivity app){
        context = app;
        MobileAds.initialize(context,"YOUR_ADMOB_APP_ID");
        initUM();
        initBannerAD();
        initInterstitalAD();
        initVideo();
    }

    public void initUM(){
        // Logging and encryption are configured before UMConfigure.init is called.
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Google Play", UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_DUM_NORMAL);
    }

    /**
     * Records a bare event with no attributes; analytics below attaches action and label as well.
     */
    public void recordEvent(String eventId){
        MobclickAgent.onEvent(context, eventId);
    }

    // ===============================  Banner  ===============================

    public void initBannerAD() {
        // The banner is laid over the Cocos2d-x content, pinned bottom-center. The -10 bottom
        // margin pushes it 10 pixels past the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = -10;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        bannerAD = new AdView(context);
        bannerAD.setAdSize(AdSize.BANNER);
        bannerAD.setAdUnitId(BANNER_ID);
        context.addContentView(bannerAD, params);
        // Posts the hide code, so the banner stays hidden until native code calls jniShowBanner.
        // It goes through adHandler, so it takes effect only when the handler processes the
        // message.
        jniCloseBanner();
        bannerAD.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v(TAG,"onAdLoaded");
                analytics("banner", "banner onAdLoaded", "", 0);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                analytics("banner", "onAdFailedToLoad", "", 0);
                Log.v(TAG, "banner  onAdFailedToLoad" + errorCode);
            }
            @Override

            public void onAdOpened() {
                analytics("banner", "onAdOpened", "", 0);
                Log.v(TAG, "onAdOpened");
            }
            @Override
            public void onAdClosed() {
                analytics("banner", "onAdClosed", "", 0);
                Log.v(TAG, "banner onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                analytics("banner", "onAdLeftApplication", "", 0);
                Log.v(TAG, "banner onAdLeftApplication");
            }
        });

        loadBanner();
    }

    /**
     * Sends eventId with action and label as attributes. The value is cast to int, so a long above
     * Integer.MAX_VALUE wraps: for example, 2147483648 becomes -2147483648.
     */
    public void analytics(String eventId,String action,String label,long value){
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("label", label);
        MobclickAgent.onEventValue(context, eventId, map, (int) value);
    }

    public void loadBanner() {
        analytics("banner", "loadBanner", "", 0);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAD.loadAd(adRequest);
    }


    //============================  InterstitalAD  =========================================

    private String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private String videoID = "YOUR_UNITY_GAME_ID";

    private  InterstitialAd interstitialAd;              // 定义插页式广告
    private RewardedVideoAd mRewardedVideoAd;    // 定义激励视频广告
    /**
     * While true, onAdLoaded shows the interstitial as soon as it arrives; onAdClosed resets it to
     * false.
     */
    private boolean showInterstitialAd = false;

    /**
     * Builds a fresh request each time. It is called at init, after each close, and when a show is
     * requested before the load has finished.
     */
    private void loadInterstitalAD() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    public void initInterstitalAD() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        loadInterstitalAD();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                analytics(TAG, "onAdLoaded", "", 0);
                if(showInterstitialAd){
                    interstitialAd.show();
                }

                Log.v(TAG, "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                analytics(TAG, "onAdFailedToLoad", "", 0);
                Log.v(TAG, "onAdFailedToLoad" + errorCode);
            }

            @Override
            public void onAdClosed() {
                // After a close, the used ad is replaced by starting a new load, so the next
                // showInterstitalAD call can find an ad already loaded.
                showInterstitialAd = false;
                loadInterstitalAD();
                analytics(TAG, "onAdClosed", "", 0);
                Log.v(TAG, "onAdClosed");
            }
            @Override
            public void onAdOpened() {
                analytics(TAG, "onAdOpened", "", 0);
                Log.v(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                analytics(TAG, "onAdLeftApplication", "", 0);
                Log.v(TAG, "onAdLeftApplication");
            }
        });
    }
    /**
     * If no ad is loaded yet, this starts a load and returns without showing anything. The caller
     * gets no signal, so a later request is needed to show the ad.
     */
    public void showInterstitalAD() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadInterstitalAD();
            Log.d("SHOW", "Interstitial ad was not ready to be shown.");
        }
    }

    //============================ destroy/resume/pause =========================================
    public void onDestroy() {
        // The null check covers the case where init never ran, because bannerAD is only created in
        // initBannerAD.
        if (bannerAD != null) {
            bannerAD.destroy();
        }
        // 释放视频资源
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
        Log.d(TAG, "onDestroy");
    }

    /**
     * Forwards the lifecycle event to Umeng session tracking. AppActivity calls this before its
     * own super.onResume.
     */
    public void onResume() {
        MobclickAgent.onResume(context);
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume();
        }
        Log.d(TAG, "onResume");
    }

    /**
     * Mirrors onResume and is called from AppActivity.onPause before super.onPause.
     */
    public void onPause() {
        MobclickAgent.onPause(context);
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause();
        }
        Log.d(TAG, "onPause");
    }
}
