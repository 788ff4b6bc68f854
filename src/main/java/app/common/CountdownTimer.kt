package app.common

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Counts fixed-interval ticks on the caller's coroutine. run suspends until the counting ends.
 */
class CountdownTimer(

    /** The total number of milliseconds of the timer.  */
    val durationMs: Long,

    /** The number of milliseconds between ticks of [run].  */
    val intervalMs: Long,

    /** Number of ticks that have elapsed since the beginning of this timer.  */
    public open var ticksElapsed: Long
) {

    @JvmField
    public open var cancelled = false

    /** Same flag as [cancelled].  */
    var isCancelled: Boolean get() = cancelled; set(value) { cancelled = value }

    /** Set by [reset]; once set, [run] stops counting at its next check.  */
    private var paused = false

    /** Calculates the number of seconds remaining.  */
    val remainingSeconds: Long
        get() = (durationMs / intervalMs - ticksElapsed) * intervalMs / 1000

    /** Callback for when a CountdownTimer is finished.  */
    @JvmField
    var onFinish: (() -> Unit)? = null

    /** Callback for when a CountdownTimer's timer fires.  */
    @JvmField
    var onTick: (() -> Unit)? = null

    /** The total number of ticks that this timer's duration will cover.  */
    private val ticksTotal = durationMs / intervalMs

    /** Same value as [ticksTotal].  */
    @JvmField val totalTicks = ticksTotal

    /** True while [run] is counting.  */
    private var started = false

    /**
     * Counts the ticks until the end is reached, [reset] is called or [cancelled] is set.
     * Returns at once if this timer is already running.
     */
    public open suspend fun run() {
        // Guards started, so overlapping run calls return at once instead of counting twice.
        mutex.withLock {
            if (started) return
            started = true
        }
        // The first tick fires immediately, before any delay.
        onTick?.invoke()

        // How the counting ended: a cancelled run keeps its handlers
        var finished = false
        var stoppedByCancel = false
        // ticksTotal truncates: 2500 ms at 1000 ms intervals gives 2 ticks, so remainingSeconds
        // goes 2, 1, 0.
        if (ticksElapsed >= ticksTotal) {
            finished = true
        } else if (!paused) {
            delay(intervalMs)
            while (true) {
                // Cancellation is seen only after a full interval. It keeps the handlers, so a
                // later run resumes from ticksElapsed.
                if (cancelled) { stoppedByCancel = true; break }
                ticksElapsed++
                onTick?.invoke()
                if (ticksElapsed >= ticksTotal) { finished = true; break }
                if (paused) { break }

                delay(intervalMs)
            }
        }
        if (finished) {
            onFinish?.invoke()
        }
        // paused is never cleared, so after a finish or a pause this timer does not count again.
        if (!stoppedByCancel) {
            reset()
        }
        mutex.withLock {
            started = false
        }

    }

    /** Same as [run].  */
    suspend fun runCountdown() = run()

    /** Prevents this CountdownTimer from firing any more updates and clears any passed handlers.  */
    fun reset() {
        this.paused = true
        onTick = null
        onFinish = null
    }

    private val mutex = Mutex()
}
