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
import com.google.android.gms.internal.ads.ek0;

import java.util.Date;

import v3.e_2;

import x3.a_2;

/**
 * Shows an app-open ad when the process returns to the foreground, and tracks the current activity
 * through activity lifecycle callbacks.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd;
    public static String adUnitId;
    public a_2.a_3 loadCallback;
    public a_2  appOpenAd = null;
    public long loadTime = 0;
    public final MainApplication application;
    public Activity currentActivity;

    public AppOpenManager(MainApplication application) {
        // adUnitId is static, so every new instance overwrites it for all instances.
        this.adUnitId = application.getResources().getString(R.string.app_open_ad);
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // observe the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new a_2.a_3() {

    // The load time recorded here is what isAdAvailable measures the four-hour age against.
    @Override            public void b(a_2 appOpenAd) {
             AppOpenManager.this.appOpenAd = appOpenAd;
             AppOpenManager.this.loadTime = (new Date()).getTime();
    }

   // A failed load is ignored. The next onStart that finds no ad calls loadAd again.
   @Override          public void a(v3.i_2 loadAdError) {}
  };
        e_2 request = new e_2(new e_2.a_2());
        a_2.b(
                this.application, adUnitId, request, loadCallback);

    }

    /**
     * Ages are in milliseconds: 3 600 000 * 4 = 14 400 000, which is four hours and fits in an
     * int.
     */
    public final boolean isAdAvailable() {
        // a loaded ad expires after four hours
        boolean dateDifference = (new Date()).getTime() - this.loadTime < 3600000 * 4;
        return appOpenAd != null && dateDifference;
    }

    /**
     * Runs on every return of the process to the foreground. When ShareImage has set the flag,
     * this start skips the ad and clears the flag. Otherwise it shows an ad if one is loaded and
     * none is showing, or else loads one for a later start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        System.out.println("@@@@@@@@@@@@@@@@@@@ MyApplicationClass.mIntersterialAd_showing :1" +ek0.o);
        if (!ek0.o)
        {

            System.out.println("########@#@#@#@#@:1");
        if (!isShowingAd && isAdAvailable()) {
        Log.d("AppOpenManager", "Will show ad.");
        System.out.println("########@#@#@#@#@:2");
        AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
        appOpenAd.c(fullScreenCallback);
        // currentActivity is the most recently started or resumed activity, and it becomes null
        // after any activity is destroyed.
        appOpenAd.d(currentActivity);
}
             else {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                }
            }
        else
        {
            if (ek0.o)
                ek0.o =false;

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
        currentActivity = null;
    }
}
