package com.lanvirel.fightphotoeditor;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * Passed to MobileAds.initialize by SecondActivity and ShareImage. Its callback intentionally does nothing.
 */
public final class InitListener implements OnInitializationCompleteListener {
   @Override
    public final void onInitializationComplete(InitializationStatus status) {}
}
