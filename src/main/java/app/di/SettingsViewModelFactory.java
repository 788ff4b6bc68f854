/*
 * Builds a new SignInViewModel on each Koin request around the shared SignInRepository singleton.
 */
package app.di;

import app.board.coroutines.SignInViewModel;
import app.repository.SignInRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Registered in AppModuleDefinition as the builder for SignInViewModel.
 */
public final class SettingsViewModelFactory extends Lambda implements Function2 {
    public static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();

    public SettingsViewModelFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // SignInRepository has no dependencies, so on the first request this lookup only runs its
        // no-argument constructor; later requests, and AccountViewModel's factory, get the same
        // instance.
        Object signInRepository = scope.get(Reflection.getOrCreateKotlinClass(SignInRepository.class), null, null);
        SignInViewModel signInViewModel = new SignInViewModel((SignInRepository) signInRepository);
        return signInViewModel;
    }
}
