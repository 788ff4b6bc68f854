/*
 * Builds the BoardRepository singleton from a BoardService obtained from ApiClient and from the
 * UserGamePlayRepository, LevelsRepository and GemsRepository singletons in the Koin scope.
 */
package app.di;

import app.network.ApiClient;
import app.network.BoardService;
import app.repository.BoardRepository;
import app.repository.GemsRepository;
import app.repository.LevelsRepository;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Registered in AppModuleDefinition as the builder for BoardRepository.
 */
public final class WordRepositoryFactory extends Lambda implements Function2 {
    public static final WordRepositoryFactory INSTANCE = new WordRepositoryFactory();

    public WordRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Only this factory asks ApiClient for a BoardService, and it does so once, since
        // BoardRepository is a Single.
        Object boardService = ApiClient.INSTANCE.createService(BoardService.class);
        // On a first BoardViewModel request, this lookup builds UserGamePlayRepository, which
        // builds LevelsRepository and ServiceHolder. The LevelsRepository lookup then returns the
        // existing one, and only GemsRepository is new.
        Object userGamePlayRepository = scope.get(Reflection.getOrCreateKotlinClass(UserGamePlayRepository.class), null, null);
        Object levelsRepository = scope.get(Reflection.getOrCreateKotlinClass(LevelsRepository.class), null, null);
        Object gemsRepository = scope.get(Reflection.getOrCreateKotlinClass(GemsRepository.class), null, null);
        return new BoardRepository((BoardService) boardService, (UserGamePlayRepository) userGamePlayRepository, (LevelsRepository) levelsRepository, (GemsRepository) gemsRepository);
    }
}
