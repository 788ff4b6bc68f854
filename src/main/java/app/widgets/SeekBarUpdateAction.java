/*
 * Zero-argument action that starts a SeekBarUpdater coroutine on the main dispatcher, so the
 * credit bar is updated on the UI thread. Each invoke creates a new CoroutineScope and neither
 * waits for nor keeps the launched job.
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
 * Launches [SeekBarUpdater] in a new coroutine scope.
 */
public final class SeekBarUpdateAction extends Lambda implements Function0 {
    public final TimeoutWidget owner;

    @Override
    public Object invoke() {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SeekBarUpdater(this, null));
        return Unit.INSTANCE;
    }

    public SeekBarUpdateAction(TimeoutWidget owner) {
        super(0);
        this.owner = owner;
    }
}
