package app.widgets;

import app.common.CoroutineUtils;

import i.a.n0;

/**
 * Launches [SeekBarUpdater] in a new coroutine scope.
 */
public final class SeekBarUpdateAction extends o.t.c.i_2 implements o.t.b.a {
    public final TimeoutWidget owner;

    @Override
    public Object invoke() {
        i.a.w dispatcher = n0.a;
        // Each invoke() launches a new SeekBarUpdater in a newly created scope.
        CoroutineUtils.launch(CoroutineUtils.newScope(i.a.a.n_2.b), null, null, new SeekBarUpdater(this, null), 3, null);
        return o.n_2.a;
    }

    public SeekBarUpdateAction(TimeoutWidget owner) {
        super(0);
        this.owner = owner;
    }
}
