/*
 * Builds the app's Koin module once, at class load, by running AppModuleDefinition against it.
 */
package app.di;

import app.common.CoroutineUtils;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final Module appModule = ModuleKt.module(false, false, AppModuleDefinition.INSTANCE);
}
