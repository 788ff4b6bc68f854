package app.widgets;

import app.common.CoroutineUtils;

import i.a.n0;

/**
 * Launches [ShowTimeoutViews] in a new coroutine scope.
 */
public final class ShowTimeoutAction extends o.t.c.i_2 implements o.t.b.a {
    public final TimeoutWidget owner;

    @Override
    public Object invoke() {
        i.a.w dispatcher = n0.a;
        // Each invoke() launches a new ShowTimeoutViews in a newly created scope, switching the
        // widget to its retry state.
        CoroutineUtils.launch(CoroutineUtils.newScope(i.a.a.n_2.b), null, null, new ShowTimeoutViews(this, null), 3, null);
        return o.n_2.a;
    }

    public ShowTimeoutAction(TimeoutWidget owner) {
        super(0);
        this.owner = owner;
    }
}
