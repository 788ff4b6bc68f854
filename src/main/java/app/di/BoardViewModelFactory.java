/*
 * Builds a new BoardViewModel for each Koin request, handing it the shared BoardRepository,
 * UserGamePlayRepository and LevelsRepository singletons looked up from the scope.
 */
package app.di;

import com.priredex.evrovel.viewModel.BoardViewModel;

import app.repository.BoardRepository;
import app.repository.LevelsRepository;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class BoardViewModelFactory extends Lambda implements Function2 {
    public static final BoardViewModelFactory INSTANCE = new BoardViewModelFactory();

    public BoardViewModelFactory() {
        // Arity two, because Koin calls this with the resolving scope and the definition
        // parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // On the first request this lookup builds the BoardRepository singleton, which itself
        // builds UserGamePlayRepository and LevelsRepository, so the two lookups after it only
        // return existing instances.
        Object boardRepository = scope.get(Reflection.getOrCreateKotlinClass(BoardRepository.class), null, null);
        Object userGamePlayRepository = scope.get(Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), null, null);
        Object levelsRepository = scope.get(Reflection.getOrCreateKotlinClass(LevelsRepository.class), null, null);
        BoardViewModel boardViewModel = new BoardViewModel((BoardRepository) boardRepository, (UserGamePlayRepository) userGamePlayRepository, (LevelsRepository) levelsRepository);
        return boardViewModel;
    }
}
