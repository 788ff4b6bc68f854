// Stand-in for the GreedyGame Ads SDK AppConfig and its Builder.
package com.greedygame.core;

import android.content.Context;

import com.greedygame.core.models.ThemeData;

public final class AppConfig {
    private AppConfig() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public Builder enableCcpa(boolean enabled) {
            return this;
        }

        public Builder enableCoppa(boolean enabled) {
            return this;
        }

        public Builder enableFacebookAds(boolean enabled) {
            return this;
        }

        public Builder enableAdmobAds(boolean enabled) {
            return this;
        }

        public Builder setTheme(ThemeData theme) {
            return this;
        }

        /**
         * Every setting above is dropped here, while the real config carries them to the SDK.
         */
        public AppConfig build() {
            return new AppConfig();
        }
    }
}
