/*
 * Test helpers that pump Robolectric's paused main looper while background threads answer, polling
 * a condition and failing the test once the step limit runs out.
 */
package app.common

import android.os.Looper
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, 100 ms of its clock a step, until [done], while the IO work finishes. */
fun waitFor(done: () -> Boolean) {
    // 300 steps give 30 s of looper time.
    repeat(300) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
    fail("timed out")
}

/** Runs the main looper's due tasks until [done] holds; the repositories work on background threads. */
fun waitUntil(done: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
