/*
 * Builds a new AccountViewModel on each Koin request around the shared SignInRepository singleton.
 */
package app.di;

import app.board.coroutines.AccountViewModel;
import app.repository.SignInRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Registered in AppModuleDefinition as the builder for AccountViewModel.
 */
public final class ShopViewModelFactory extends Lambda implements Function2 {
    public static final ShopViewModelFactory INSTANCE = new ShopViewModelFactory();

    public ShopViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // This lookup returns the same SignInRepository instance that SignInViewModel,
        // HomeViewModel and AllLevelViewModel receive, so they all act on one repository object.
        Object signInRepository = scope.get(Reflection.getOrCreateKotlinClass(SignInRepository.class), null, null);
        AccountViewModel accountViewModel = new AccountViewModel((SignInRepository) signInRepository);
        return accountViewModel;
    }
}
