/*
 * Holds the state of a timeout prompt: its dialog, its view, an active flag and a CountdownTimer
 * that runs in a main-thread coroutine. startOrResumeTimer launches that coroutine. dismiss closes
 * the dialog, clears the active flag, and resets and drops the timer. The loading flag is set from
 * Java through the static setLoading and shows or hides a progress bar in view.
 */
package app.widgets

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.priredex.evrovel.R
import app.common.CountdownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimeoutWidget(@JvmField val context: Context) {

    @JvmField
    var timer: CountdownTimer? = null
    @JvmField
    var dialog: AlertDialog? = null
    @JvmField
    var active = false
    var isActive: Boolean get() = active; set(value) { active = value }
    @JvmField
    var view: View? = null
    private var timerJob: Job? = null
    /**
     * The setter only changes the progress bar while view is set; otherwise the value is stored
     * and nothing is shown until the next assignment.
     */
    private var loading = false
        set(value) {
            field = value
            if (view != null) {
                val progressBar: ProgressBar = view!!.findViewById(R.id.timeoutHoldLoading)
                progressBar.visibility = if (field) View.VISIBLE else View.INVISIBLE
            }
        }

    fun getLoading(): Boolean = loading

    fun startOrResumeTimer() {
        timerJob?.let {
            if ( !it.isActive )
                it.cancel()
        }

        // Each call creates a new Main-dispatcher scope, so the countdown runs on the UI thread;
        // isCancelled is cleared first so a stopped timer resumes.
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            timer?.let {
                if (it.isCancelled)
                    it.isCancelled = false
                it.runCountdown()
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        isActive = false

        timer?.reset()

        // With timer null, a later startOrResumeTimer launches a job that does nothing until a new
        // timer is assigned.
        timer = null
        timerJob?.let {
            if ( !it.isActive )
                it.cancel()
        }
    }

    companion object {
        /** Sets [loading] on [widget]. */
        @JvmStatic
        fun setLoading(widget: TimeoutWidget, value: Boolean) {
            widget.loading = value
        }
    }

    /**
     * onResetBoard and onWatchAd report their outcome through the onComplete Boolean rather than a
     * return value.
     */
    interface Callback {
        fun onHome()

        fun onResetBoard(onComplete: (Boolean) -> Unit)

        fun onRetry()

        fun onWatchAd(onComplete: (Boolean) -> Unit)
    }
}
