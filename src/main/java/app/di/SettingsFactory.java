/*
 * Builds the GemsRepository singleton with its no-argument constructor, needing nothing from the
 * Koin scope; BoardRepository and three view models receive this one instance.
 */
package app.di;

import app.repository.GemsRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class SettingsFactory extends Lambda implements Function2 {
    public static final SettingsFactory INSTANCE = new SettingsFactory();

    public SettingsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object argument) {
        Scope scope = (Scope) receiver;
        DefinitionParameters it = (DefinitionParameters) argument;
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Because the definition is a Single, Koin calls this once and every later lookup gets the
        // same object.
        GemsRepository gemsRepository = new GemsRepository();
        return gemsRepository;
    }
}
