/*
 * Builds a new HomeViewModel on each Koin request from the UserGamePlayRepository, GemsRepository,
 * SignInRepository and LevelsRepository singletons in the scope.
 */
package app.di;

import app.board.coroutines.HomeViewModel;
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
 * Registered in AppModuleDefinition as the builder for HomeViewModel.
 */
public final class ProfileViewModelFactory extends Lambda implements Function2 {
    public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

    public ProfileViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Looking up UserGamePlayRepository first builds LevelsRepository and ServiceHolder if
        // they are missing, so the LevelsRepository lookup below gets that same instance; the
        // lookups themselves can run in any order.
        Object userGamePlayRepository = scope.get(Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), null, null);
        Object gemsRepository = scope.get(Reflection.getOrCreateKotlinClass(GemsRepository.class), null, null);
        Object signInRepository = scope.get(Reflection.getOrCreateKotlinClass(SignInRepository.class), null, null);
        Object levelsRepository = scope.get(Reflection.getOrCreateKotlinClass(LevelsRepository.class), null, null);
        // Constructor order is gameplay, gems, sign-in, levels, which differs from
        // AllLevelViewModel's order for the same four types.
        HomeViewModel homeViewModel = new HomeViewModel((UserGamePlayRepository) userGamePlayRepository, (GemsRepository) gemsRepository, (SignInRepository) signInRepository, (LevelsRepository) levelsRepository);
        return homeViewModel;
    }
}
