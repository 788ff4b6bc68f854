package app.widgets;

/**
 * Runs the callback's action
 */
public final class ActionInvoker extends o.t.c.i_2 implements o.t.b.a {
    public final TimeoutWidget.Callback target;

    @Override
    public Object invoke() {
        // Takes no arguments; each invoke() calls onAction() once on the same target.
        target.onAction();
        return o.n_2.a;
    }

    public ActionInvoker(TimeoutWidget.Callback target) {
        super(0);
        this.target = target;
    }
}
