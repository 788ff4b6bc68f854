/*
 * Builds the SignInRepository singleton with its no-argument constructor and needs nothing from
 * the Koin scope. SignInViewModel, AccountViewModel, HomeViewModel and AllLevelViewModel all share
 * this instance.
 */
package app.di;

import app.repository.SignInRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PreferencesFactory extends Lambda implements Function2 {
    public static final PreferencesFactory INSTANCE = new PreferencesFactory();

    public PreferencesFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Koin keeps this instance as a Single, so this constructor runs once rather than once per
        // view model.
        SignInRepository signInRepository = new SignInRepository();
        return signInRepository;
    }
}
