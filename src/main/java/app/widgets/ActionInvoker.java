package app.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the callback's action
 */
public final class ActionInvoker extends Lambda implements Function0 {
    public final TimeoutWidget.Callback target;

    @Override
    public Object invoke() {
        // Takes no arguments; each invoke() calls onHome() once on the same target.
        target.onHome();
        return Unit.INSTANCE;
    }

    public ActionInvoker(TimeoutWidget.Callback target) {
        super(0);
        this.target = target;
    }
}
