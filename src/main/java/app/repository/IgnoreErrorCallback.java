/*
 * Result handler that discards the outcome; SignInRepository.signIn passes its shared INSTANCE to
 * saveUser after anonymous sign-in, once onSignIn has already been told of success.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IgnoreErrorCallback extends Lambda<Unit> implements Function2<Boolean, Exception, Unit> {
    public static final IgnoreErrorCallback INSTANCE = new IgnoreErrorCallback();
    public IgnoreErrorCallback() {
        super(2);
    }

    @Override
    public Unit invoke(Boolean bool, Exception exception) {
        bool.booleanValue();
        return Unit.INSTANCE;
    }
}
