package com.lanvirel.fightphotoeditor;

import a4.b_2;

/**
 * Passed to MobileAds.a by SecondActivity and ShareImage. Its callback intentionally does nothing.
 */
public final class InitListener implements b_2 {
   @Override
    public final void a() {}
}
