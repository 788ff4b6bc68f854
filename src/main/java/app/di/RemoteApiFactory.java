/*
 * Builds the ServiceHolder singleton around a LeaderboardService from ApiClient, taking nothing
 * from the Koin scope; UserGamePlayRepository and LeaderboardViewModel both receive this instance.
 */
package app.di;

import app.network.ApiClient;
import app.network.LeaderboardService;
import app.repository.ServiceHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class RemoteApiFactory extends Lambda implements Function2 {
    public static final RemoteApiFactory INSTANCE = new RemoteApiFactory();

    public RemoteApiFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The service is created only when Koin first resolves ServiceHolder, since the definition
        // is lazy and a Single; later lookups reuse the holder and its service.
        Object leaderboardService = ApiClient.INSTANCE.createService(LeaderboardService.class);
        ServiceHolder serviceHolder = new ServiceHolder((LeaderboardService) leaderboardService);
        return serviceHolder;
    }
}
