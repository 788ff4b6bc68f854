package app.di;

import app.board.coroutines.AllLevelViewModel;
import app.repository.GemsRepository;
import com.priredex.evrovel.ui.app.repository.LevelsRepository;
import app.repository.SignInRepository;
import app.repository.UserGamePlayRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds AllLevelViewModel. Each request gets a new instance, while its four repositories come
 * from Kind.Single definitions and are shared.
 */
public final class HomeViewModelFactory extends Lambda implements Function2 {
    public static final HomeViewModelFactory INSTANCE = new HomeViewModelFactory();

    public HomeViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        r.a.b.k.a it = (r.a.b.k.a) argument;
        Intrinsics.e(scope, "$receiver");
        Intrinsics.e(it, "it");
        Object gemsRepository = scope.a(Reflection.a(GemsRepository.class), null, null);
        Object userGamePlayRepository = scope.a(Reflection.a(UserGamePlayRepository.class), null, null);
        Object levelsRepository = scope.a(Reflection.a(LevelsRepository.class), null, null);
        Object signInRepository = scope.a(Reflection.a(SignInRepository.class), null, null);
        // Order here is gems, user game play, levels, sign-in, unlike HomeViewModel. Each cast
        // relies on every repository being registered under its own class.
        AllLevelViewModel allLevelViewModel = new AllLevelViewModel((GemsRepository) gemsRepository, (UserGamePlayRepository) userGamePlayRepository, (LevelsRepository) levelsRepository, (SignInRepository) signInRepository);
        return allLevelViewModel;
    }
}
