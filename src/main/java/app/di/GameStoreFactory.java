/*
 * Builds the single UserGamePlayRepository from the LevelsRepository and ServiceHolder singletons
 * in the Koin scope. AppModuleDefinition registers it as Single, so Koin runs this once and reuses
 * the result.
 */
package app.di;

import app.repository.LevelsRepository;
import app.repository.ServiceHolder;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class GameStoreFactory extends Lambda implements Function2 {
    public static final GameStoreFactory INSTANCE = new GameStoreFactory();

    public GameStoreFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are leaves built from ApiClient services, so resolving them here
        // cannot loop back to this factory.
        Object levelsRepository = scope.get(Reflection.getOrCreateKotlinClass(LevelsRepository.class), null, null);
        Object serviceHolder = scope.get(Reflection.getOrCreateKotlinClass(ServiceHolder.class), null, null);
        // The casts hold because scope.get resolved each value by that exact class.
        UserGamePlayRepository userGamePlayRepository = new UserGamePlayRepository((LevelsRepository) levelsRepository, (ServiceHolder) serviceHolder);
        return userGamePlayRepository;
    }
}
