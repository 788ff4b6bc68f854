/*
 * Sets up app-wide services once per process when Android creates the application. It initializes
 * Firebase, publishes the application as a static context for other code, starts network
 * monitoring and Koin dependency injection, then asks the remote-config helper to fetch config. It
 * starts the ad SDK only through the callback passed to fetchConfig, never directly in onCreate.
 * It logs an app-open analytics event last.
 */
package com.priredex.evrovel;

import android.app.Application;
import android.content.Context;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;
import com.greedygame.core.models.InitErrors;
import com.greedygame.core.models.ThemeData;
import com.google.firebase.FirebaseApp;

import app.di.AppModule;
import app.common.AnalyticsKt;
import app.common.AppContextHolder;
import app.common.NetworkLiveData;
import app.common.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;

public final class BaseApplication extends Application {
    /**
     * Null until onCreate runs; assigned before any other setup step so later code in this method
     * can already read it.
     */
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Intrinsics.checkNotNullParameter(this, "appContext");
        // Stored before NetworkLiveData, Koin and remote config are started, so each of those
        // steps runs after the shared context is set.
        AppContextHolder.appContext = this;
        NetworkLiveData.init(this);

        // Dependency injection setup: declares the Android context and loads the app modules
        final class KoinSetup extends Lambda implements Function1 {
            public KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object receiver) {
                KoinApplication koinApplication = (KoinApplication) receiver;
                BaseApplication application = BaseApplication.this;
                KoinExtKt.androidContext(koinApplication, application);
                koinApplication.modules(AppModule.appModule);
                return Unit.INSTANCE;
            }
        }

        // startKoin calls KoinSetup.invoke with the KoinApplication as receiver; nothing can
        // resolve dependencies from AppModule until this line has run.
        GlobalContextExtKt.startKoin(GlobalContext.INSTANCE, new KoinSetup());
        final class InitAdsAction extends Lambda implements Function0 {
            public InitAdsAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                initAds();
                return Unit.INSTANCE;
            }
        }

        // InitAdsAction is the completion action, so ad setup depends on the remote-config helper
        // calling it back rather than running here synchronously.
        RemoteConfigHelper.INSTANCE.fetchConfig(new InitAdsAction());
        AnalyticsKt.logAppOpen();
    }

    public final void initAds() {
        // Turns on CCPA and COPPA flags, enables the Facebook and AdMob networks, and applies the
        // dark theme.
        AppConfig appConfig = new AppConfig.Builder(this).withAppId("YOUR_GREEDYGAME_APP_ID").enableCcpa(true).enableFacebookAds(true).enableAdmobAds(true).enableFacebookAds(true).enableCoppa(true).setTheme(ThemeData.DARK).build();
        // Success, failure and destroy events are received, but none of them triggers any action.
        GreedyGameAds.Companion.initWith(appConfig, new GreedyGameAdsEventsListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(InitErrors cause) {
            }

            @Override
            public void onDestroyed() {
            }
        });
    }
}
