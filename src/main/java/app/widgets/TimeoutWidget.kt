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

    @JvmField var timer: CountdownTimer? = null
    @JvmField var dialog: AlertDialog? = null
    var isActive = false
    @JvmField var view: View? = null
    private var timerJob: Job? = null
    var loading = false
        set(value) {
            field = value
            if (view != null) {
                val progressBar: ProgressBar = view!!.findViewById(R.id.timeoutHoldLoading)!!
                progressBar.visibility = if (field) View.VISIBLE else View.INVISIBLE
            }
        }

    fun startOrResumeTimer() {
        timerJob?.let {
            if ( it.isActive )
                it.cancel()
        }

        // Runs on the main thread. A cancelled timer has its flag cleared before counting again.
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            timer?.let {
                if (it.cancelled)
                    it.cancelled = false
                it.run()
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        isActive = false

        // With timer null, a later startOrResumeTimer launches a job that does nothing until a new
        // timer is assigned.
        timer?.reset()

        timer = null
        timerJob?.let {
            if ( it.isActive )
                it.cancel()
        }
    }

    interface Callback {
        fun onHome()

        fun onResetBoard(onComplete: (Boolean) -> Unit)

        fun onRetry()

        fun onWatchAd(onComplete: (Boolean) -> Unit)
    }
}
