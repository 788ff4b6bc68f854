/*
 * Zero-argument action that starts a ShowTimeoutViews coroutine on the main dispatcher, which
 * switches the TimeoutWidget's view to its retry state on the UI thread. Each invoke creates a
 * fresh CoroutineScope and keeps no handle on the launched job.
 */
package app.widgets;

import app.common.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Launches [ShowTimeoutViews] in a new coroutine scope.
 */
public final class ShowTimeoutAction extends Lambda implements Function0 {
    public final TimeoutWidget owner;

    @Override
    public Object invoke() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowTimeoutViews(this, null));
        return Unit.INSTANCE;
    }

    public ShowTimeoutAction(TimeoutWidget owner) {
        super(0);
        this.owner = owner;
    }
}
