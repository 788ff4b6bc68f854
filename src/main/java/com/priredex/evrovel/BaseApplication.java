package com.priredex.evrovel;

import android.app.Application;
import android.content.Context;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;

import app.di.AppModule;
import app.common.AnalyticsKt;
import app.common.AppContextHolder;
import game.app.core.util.CommonUtils;
import app.common.NetworkLiveData;
import app.common.RemoteConfigHelper;
import app.connection.internal.t_2;
import d.e.d.d_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import r.a.b.a;
import r.a.b.b;
import r.a.b.i.c;

public final class BaseApplication extends Application {
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before the setup calls below run, so code reached from them can
        // already read it.
        instance = this;
        d_2.g(this);
        Intrinsics.checkNotNullParameter(this, "appContext");
        // The application context is stored before NetworkLiveData and dependency setup run, which
        // keeps it available to both.
        AppContextHolder.appContext = this;
        NetworkLiveData.init(this);

        // Dependency injection setup: declares the Android context and loads the app modules
        final class KoinSetup extends Lambda implements Function1 {
            public KoinSetup() {
                super(1);
            }

            @Override
            public Object invoke(Object receiver) {
                b koinApplication = (b) receiver;
                BaseApplication application = BaseApplication.this;
                c logger = koinApplication.a_4.b_3;
                r.a.b.i.b level = r.a.b.i.b.INFO;
                if (logger.c(level)) {
                    c infoLogger = koinApplication.a_4.b_3;
                    infoLogger.b(level, "[init] declare Android Context");
                }
                a koin = koinApplication.a_4;
                r.a.a.a.a.b contextDefinition = new r.a.a.a.a.b(application);
                // This stays 0 unless INFO logging is on, and it only feeds the log message.
                int definitionCount = 0;
                // The Android context definition is loaded before the app modules.
                a.b(koin, CommonUtils.listOf(CommonUtils.module(false, false, contextDefinition, 3)), false, 2);
                r.a.b.j.a appModule = AppModule.appModule;
                List modules = CommonUtils.listOf(appModule);
                // Only with INFO logging on is the work timed and every scope's definitions
                // summed. For example, scopes holding 3 and 5 definitions log "loaded 8
                // definitions". Otherwise the modules load untimed.
                if (koinApplication.a_4.b_3.c(level)) {
                    double duration = CommonUtils.measureDuration(new r.a.b.c(koinApplication, modules));
                    Iterable scopeDefinitions = koinApplication.a_4.a.a.values();
                    // This is a capacity hint that falls back to 10 when the size is unknown.
                    ArrayList definitionCounts = new ArrayList<>(CommonUtils.collectionSizeOrDefault(scopeDefinitions, 10));
                    for (r.a.b.n.b scopeDefinition : (Iterable<r.a.b.n.b>) scopeDefinitions) {
                        definitionCounts.add(Integer.valueOf(scopeDefinition.a_4.size()));
                    }
                    for (Number number : (ArrayList<Number>) definitionCounts) {
                        definitionCount += number.intValue();
                    }
                    c infoLogger = koinApplication.a_4.b_3;
                    String message = "loaded " + definitionCount + " definitions - " + duration + " ms";
                    infoLogger.b(level, message);
                } else {
                    a.b(koinApplication.a_4, modules, false, 2);
                }
                return Unit.INSTANCE;
            }
        }

        // Dependency setup finishes its call before ad setup is requested and before app open is
        // logged.
        t_2.m(null, new KoinSetup(), 1);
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

        // initAds runs only when fetchConfig invokes this action, not directly from onCreate.
        RemoteConfigHelper.INSTANCE.fetchConfig(new InitAdsAction());
        AnalyticsKt.logAppOpen();
    }

    public final void initAds() {
        AppConfig appConfig = new AppConfig.Builder(this).withAppId("YOUR_GREEDYGAME_APP_ID").enableCcpa(true).enableFacebookAds(true).enableAdmobAds(true).enableFacebookAds(true).enableCoppa(true).setTheme(d.f.b.h.c.DARK).build();
        GreedyGameAds.l.initWith(appConfig, new d.f.b.e.b() {
            @Override
            public void c() {
            }

            @Override
            public void a(d.f.b.h.a cause) {
            }

            @Override
            public void b() {
            }
        });
    }
}
