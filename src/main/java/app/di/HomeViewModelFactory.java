/*
 * Builds a new AllLevelViewModel on each Koin request from four repository singletons in the
 * scope: GemsRepository, UserGamePlayRepository, LevelsRepository and SignInRepository.
 */
package app.di;

import app.board.coroutines.AllLevelViewModel;
import app.repository.GemsRepository;
import app.repository.LevelsRepository;
import app.repository.SignInRepository;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Registered in AppModuleDefinition as the builder for AllLevelViewModel; HomeViewModel is built
 * by ProfileViewModelFactory.
 */
public final class HomeViewModelFactory extends Lambda implements Function2 {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    public HomeViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each lookup returns the singleton if it already exists and builds it otherwise. Building
        // UserGamePlayRepository also builds LevelsRepository, so the later LevelsRepository
        // lookup reuses that instance.
        Object gemsRepository = scope.get(Reflection.getOrCreateKotlinClass(GemsRepository.class), null, null);
        Object userGamePlayRepository = scope.get(Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), null, null);
        Object levelsRepository = scope.get(Reflection.getOrCreateKotlinClass(LevelsRepository.class), null, null);
        Object signInRepository = scope.get(Reflection.getOrCreateKotlinClass(SignInRepository.class), null, null);
        // Argument order follows the AllLevelViewModel constructor: gems, gameplay, levels,
        // sign-in; ProfileViewModelFactory passes the same types in another order.
        AllLevelViewModel allLevelViewModel = new AllLevelViewModel((GemsRepository) gemsRepository, (UserGamePlayRepository) userGamePlayRepository, (LevelsRepository) levelsRepository, (SignInRepository) signInRepository);
        return allLevelViewModel;
    }
}
