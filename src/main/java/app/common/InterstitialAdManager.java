package app.common;

import android.content.Context;
import android.util.Log;

import com.greedygame.core.interstitial.general.GGInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {
    public final GGInterstitialAd interstitialAd;
    public final InterstitialAdListener listener;
    public boolean pendingShow;

    /**
     * Each call installs a fresh listener that replaces the previous one, then requests an ad.
     */
    public final void loadAd() {
        interstitialAd.setListener(new d.f.b.f.a.a() {
            @Override
            public void k() {
                // Only a show requested through showOrLoad acts here. The flag is cleared first so
                // g() runs once per request.
                if (pendingShow) {
                    pendingShow = false;
                    interstitialAd.g();
                    listener.onAdLoaded();
                }
            }

            @Override
            public void g() {
                listener.onAdOpened();
            }

            @Override
            public void e() {
                Log.d("GGAD","Ad Closed - 1 ");
                // Closing or failing clears any pending show so a later k() does not act on it.
                pendingShow = false;
                listener.onAdClosed();
            }

            @Override
            public void a(d.f.b.d.i.a reason) {
                Intrinsics.checkNotNullParameter(reason, "cause");
                listener.onAdFailed(reason);
                pendingShow = false;
            }

            @Override
            public void i() {
                listener.onAdClicked();
            }
        });
        interstitialAd.loadAd();
    }


    public final void showOrLoad() {
        // Same readiness test as AdPlacement.isReady: f.l must hold and f.j_3 must be non-null.
        boolean isReady = interstitialAd.f.l && interstitialAd.f.j_3 != null;
        if (!isReady) {
            pendingShow = true;
            loadAd();
        } else {
            interstitialAd.g();
            listener.onAdLoaded();
        }
    }

    public InterstitialAdManager(Context context, String unitId, InterstitialAdListener event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unitId, "unitId");
        Intrinsics.checkNotNullParameter(event, "event");
        this.listener = event;
        interstitialAd = new GGInterstitialAd(context, unitId);
    }

    public interface InterstitialAdListener {
        void onAdLoaded();
        void onAdOpened();
        void onAdClosed();
        void onAdFailed(d.f.b.d.i.a error);
        void onAdClicked();
    }
}
