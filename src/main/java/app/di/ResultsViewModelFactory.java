/*
 * Builds a new LeaderboardViewModel on each Koin request from the GemsRepository,
 * UserGamePlayRepository and ServiceHolder singletons in the scope.
 */
package app.di;

import app.board.coroutines.LeaderboardViewModel;
import app.repository.GemsRepository;
import app.repository.ServiceHolder;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Registered in AppModuleDefinition as the builder for LeaderboardViewModel.
 */
public final class ResultsViewModelFactory extends Lambda implements Function2 {
    public static final ResultsViewModelFactory INSTANCE = new ResultsViewModelFactory();

    public ResultsViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        Object gemsRepository = scope.get(Reflection.getOrCreateKotlinClass(GemsRepository.class), null, null);
        // If UserGamePlayRepository does not exist yet, this lookup builds it, and that also
        // builds ServiceHolder. The next lookup then returns that instance, so the view model and
        // the repository share one ServiceHolder.
        Object userGamePlayRepository = scope.get(Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), null, null);
        Object serviceHolder = scope.get(Reflection.getOrCreateKotlinClass(ServiceHolder.class), null, null);
        // The casts are sound because each value was resolved by that same class.
        LeaderboardViewModel leaderboardViewModel = new LeaderboardViewModel((GemsRepository) gemsRepository, (UserGamePlayRepository) userGamePlayRepository, (ServiceHolder) serviceHolder);
        return leaderboardViewModel;
    }
}
