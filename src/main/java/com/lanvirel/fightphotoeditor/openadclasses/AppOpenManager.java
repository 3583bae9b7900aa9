/*
 * Shows an app-open ad when the whole app process comes to the foreground. The constructor
 * registers for activity callbacks, which track currentActivity, and for process lifecycle events,
 * which run onStart. onStart first checks AdFlags.interstitialShowing, which ShareImage sets
 * before its interstitial. If the flag is set, it clears it and shows nothing; otherwise it shows
 * the cached ad or starts loading one. loadAd and isAdAvailable keep at most one ad, valid for
 * four hours.
 */
package com.lanvirel.fightphotoeditor.openadclasses;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.editor.MainApplication;
import appopen.AppOpenAdCallback;

import com.lanvirel.fightphotoeditor.R;
import ads.AdFlags;

import java.util.Date;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * onStart shows an ad only while this is false.
     */
    public static boolean isShowingAd;
    public static String adUnitId;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public AppOpenAd  appOpenAd = null;
    /**
     * Time of the last successful load, in milliseconds since the epoch; it is 0 before any ad has
     * loaded.
     */
    public long loadTime = 0;
    public final MainApplication application;
    public Activity currentActivity;

    public AppOpenManager(MainApplication application) {
        this.adUnitId = application.getResources().getString(R.string.app_open_ad);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // observe the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns early while a fresh ad is cached. A failed load leaves appOpenAd unchanged, so the
     * next onStart tries again.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

    @Override            public void onAdLoaded(AppOpenAd appOpenAd) {
             AppOpenManager.this.appOpenAd = appOpenAd;
             AppOpenManager.this.loadTime = (new Date()).getTime();
    }

   @Override          public void onAdFailedToLoad(LoadAdError loadAdError) {}
  };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this.application, adUnitId, request, loadCallback);

    }

    public final boolean isAdAvailable() {
        // a loaded ad expires after four hours
        boolean dateDifference = (new Date()).getTime() - this.loadTime < 3600000 * 4;
        return appOpenAd != null && dateDifference;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        System.out.println("@@@@@@@@@@@@@@@@@@@ MyApplicationClass.mIntersterialAd_showing :1" +AdFlags.interstitialShowing);
        // A return to the foreground caused by the interstitial closing clears the flag instead of
        // showing an ad, so the next start can show one.
        if (!AdFlags.interstitialShowing)
        {

            System.out.println("########@#@#@#@#@:1");
        if (!isShowingAd && isAdAvailable()) {
        Log.d("AppOpenManager", "Will show ad.");
        System.out.println("########@#@#@#@#@:2");
        AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
        appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        // Shown over the activity recorded by the latest started or resumed callback.
        appOpenAd.show(currentActivity);
}
             else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }
        else
        {
            if (AdFlags.interstitialShowing)
                AdFlags.interstitialShowing =false;

        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

  @Override  public final void onActivityStopped(Activity activity) {}
 @Override   public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, until the next activity starts or resumes.
        currentActivity = null;
    }
}
