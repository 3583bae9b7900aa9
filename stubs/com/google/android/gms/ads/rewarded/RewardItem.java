// Stand-in for the ads SDK's reward item, which is not served.
package com.google.android.gms.ads.rewarded;

/** The reward of a shown ad: an amount of a type. */
public interface RewardItem {
    /** One item of no named type. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "";
        }
    };

    int getAmount();

    String getType();
}
