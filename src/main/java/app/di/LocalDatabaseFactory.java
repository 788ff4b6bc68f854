/*
 * Builds the LevelsRepository singleton around a LevelsService obtained from ApiClient. It takes
 * nothing from the Koin scope, so this factory can run before any other definition has been built.
 */
package app.di;

import app.network.ApiClient;
import app.network.LevelsService;
import app.repository.LevelsRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class LocalDatabaseFactory extends Lambda implements Function2 {
    public static final LocalDatabaseFactory INSTANCE = new LocalDatabaseFactory();

    public LocalDatabaseFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The value createService returns is cast to LevelsService, and the repository holds that
        // one service for as long as Koin keeps this single instance.
        Object levelsService = ApiClient.INSTANCE.createService(LevelsService.class);
        LevelsRepository levelsRepository = new LevelsRepository((LevelsService) levelsService);
        return levelsRepository;
    }
}
