/*
 * Wraps one GreedyGame interstitial unit per placement behind a lazily built InterstitialAdManager
 * and gives the caller a done signal. initAd builds the manager once from the application context.
 * show stores the caller's callback and mode, then asks the manager to show or load. Events come
 * back through the listener, which runs onDone when the ad opens or closes, depending on
 * callbackMode, and on any failure. The four static placements are shared, so a later show
 * replaces the callback stored by an earlier one.
 */
package app.common;

import android.content.Context;

import com.greedygame.core.adview.modals.AdRequestErrors;
import com.priredex.evrovel.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Interstitial ad placements, one per ad unit.
 */
public final class AdPlacement {
    public final String unitId;
    public InterstitialAdManager interstitial;
    public Function0<Unit> onDone;
    public AdCallbackMode callbackMode;

    public final void initAd() {
        // Returning early keeps the same manager, and any ad it has loaded, across repeated show
        // and init calls.
        if (interstitial != null) return;

        // initAd throws when the application has not set its instance, so it must run after
        // application startup.
        Context context = BaseApplication.instance;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationContext");
            throw null;
        }

        InterstitialAdManager.InterstitialAdListener listener =
                new InterstitialAdManager.InterstitialAdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (callbackMode == AdCallbackMode.onAdClosed) notifyDone();
                    }

                    @Override
                    public void onAdOpened() {
                        if (callbackMode == AdCallbackMode.onAdOpened) notifyDone();
                    }

                    @Override
                    public void onAdFailed(AdRequestErrors cause) {
                        Intrinsics.checkNotNullParameter(cause, "cause");
                        // A failed load ends the flow in either mode, so the caller is not left
                        // waiting for an open or close that will not come.
                        notifyDone();
                    }
                };

        interstitial = new InterstitialAdManager(context, unitId, listener);
    }

    /**
     * The home screen's preload of this placement: init creates the manager, load requests an ad
     * and destroy drops the manager with its ad.
     */
    public final void init(Context context) {
        initAd();
    }

    public final void load() {
        // Requires a manager: before initAd or after destroy, interstitial is null and this throws
        // NullPointerException.
        interstitial.loadAd();
    }

    public final void destroy() {
        // A later show or init builds a fresh manager through initAd.
        interstitial = null;
    }

    public final boolean isReady() {
        boolean isLoaded = false;
        // Before initAd, or after destroy, there is no manager, so the placement reports not
        // ready.
        if (interstitial != null) {
            isLoaded = interstitial.interstitialAd.isAdLoaded();
        }
        return isLoaded;
    }


    public final void show(boolean requireReady,
              AdCallbackMode preferCallbackMode,
              Function0<Unit> onDoneCallBack) {
        Intrinsics.checkNotNullParameter(preferCallbackMode, "preferCallbackMode");
        Intrinsics.checkNotNullParameter(onDoneCallBack, "onDoneCallBack");
        initAd();
        onDone = onDoneCallBack;
        callbackMode = preferCallbackMode;
        InterstitialAdManager ad = interstitial;
        Intrinsics.checkNotNull(ad);
        // With requireReady, an ad that is not already loaded is skipped: the caller is told done
        // at once instead of waiting for a load.
        if (requireReady) {
            boolean isLoaded = ad.interstitialAd.isAdLoaded();
            if (!isLoaded) {
                notifyDone();
                return;
            }
        }

        // Shows now if loaded, otherwise loads and shows when the load arrives; onDone then fires
        // from the listener according to callbackMode.
        ad.showOrLoad();

    }

    public AdPlacement(String unitId) {
        this.unitId = unitId;
        // Finishing when the ad opens is the default until show sets another mode.
        callbackMode = AdCallbackMode.onAdOpened;
    }

    public enum AdCallbackMode {
        onAdClosed, onAdOpened
    }

    public final void notifyDone() {
        // Does nothing when no show has stored a callback, or after BaseActivity.onDestroy cleared
        // placementA's.
        Function0<Unit> doneCb = onDone;
        if (doneCb != null) {
            doneCb.invoke();
        }
    }

    public static final AdPlacement nullInstance = null;
    public static final AdPlacement placementA = new AdPlacement("float-5327");
    public static final AdPlacement placementB = new AdPlacement("float-5917");
    public static final AdPlacement placementC = new AdPlacement("float-5919");
    public static final AdPlacement placementD = new AdPlacement("float-5920");
}
