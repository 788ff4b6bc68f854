package app.level.model;

import app.common.CoroutineUtils;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Holds a value together with a mutex guarding it.
 */
public final class LockedHolder<T> {
    public final Mutex mutex = MutexKt.Mutex(false);
    public T value;

    /**
     * Skips the unlock when the mutex is free, so release can be called when nothing holds it.
     */
    public final void release() {
        if (mutex.isLocked()) {
            mutex.unlock(null);
        }
    }

    public final void unlock() {
        release();
    }
}
