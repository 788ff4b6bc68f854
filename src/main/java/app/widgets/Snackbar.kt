/*
 * Shows a short text message inflated into a FrameLayout, slides it in and back out with
 * translation animations, then removes it. show builds the object, and its init inflates and hides
 * the view and waits for the first layout pass. slideInOut runs only after the view is laid out;
 * if it is called earlier, it sets pendingDismiss so the layout listener starts it later. When the
 * animation set ends, dismiss cancels the animators and removes the view. The latest snackbar is
 * kept in the static instance field.
 */
package app.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.priredex.evrovel.R
import app.common.dpToPx
import app.common.hide
import app.common.show
import app.common.onAnimationEnd

class Snackbar private constructor(val parent: FrameLayout, val message: String, private val delayMillis: Long) {
    companion object {
        @JvmField
        var instance: Snackbar? = null

        @JvmStatic
        fun show(
            container: FrameLayout,
            message: String,
            delayMillis: Long
        ) {
            val snackBar = Snackbar(container, message, delayMillis)
            // instance must be assigned before display, because display animates instance rather
            // than this; swapping these lines would animate the previous snackbar or none.
            instance = snackBar
            snackBar.display()
        }

        @JvmStatic
        fun slideInOut(snackBar: Snackbar?) {
            val self = snackBar?.view ?: return

            // Height is zero before the first layout, so the offsets would be wrong; the flag
            // makes onGlobalLayout retry once the view is measured.
            if (!snackBar.isLaidOut) {
                snackBar.pendingDismiss = true
                return
            }

            val viewHeight = self.height

            // The view's pixel height goes through dpToPx, so a 50-pixel view starts dpToPx(50)
            // below its resting place and rises to dpToPx(30) above it.
            val slideDown = dpToPx(viewHeight, snackBar.parent.context) * 1F
            val slideUp = dpToPx(30, snackBar.parent.context) * -1F
            val animation1 = ObjectAnimator.ofFloat(self, View.TRANSLATION_Y, slideDown, slideUp).apply {
                duration = 200
            }
            val animation2 = ObjectAnimator.ofFloat(self, View.TRANSLATION_Y, slideUp, slideDown).apply {
                duration = 200
                startDelay = snackBar.delayMillis
            }

            self.show()

            val animationSet: AnimatorSet = AnimatorSet().apply {
                // animation1 slides in over 200 ms, then animation2 waits delayMillis before
                // sliding back, so the message shows for about delayMillis plus 400 ms.
                play(animation2).after(animation1)
                start()
            }

            // Cancelling the child animators before dismiss stops them before the view leaves its
            // parent.
            animationSet.onAnimationEnd {
                animation2.cancel()
                animation1.cancel()
                snackBar.dismiss()
            }

            snackBar.animator = animationSet
        }
    }

    @JvmField
    var isLaidOut = false
    private var animator: AnimatorSet? = null
    @JvmField
    var pendingDismiss = false
    private var dismissed = false
    private var view: View? = null


    init {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.snackbar_view, parent, false)
        this.view = view

        val textView: AppCompatTextView = view.findViewById(R.id.textMsgView)
        textView.text = message

        parent.addView(view)
        view.hide()

        // Starts the slide animation once the view has been measured, if it was requested earlier
        val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on its first call makes it fire once, so later layouts of
                // the parent do not start the slide again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                isLaidOut = true
                if (pendingDismiss) {
                    slideInOut(this@Snackbar)
                }
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }

    private fun display() {
        slideInOut(instance)
    }

    fun dismiss() {
        // This guard makes dismiss idempotent when both the animation end and outside code call
        // it.
        if (dismissed) return
        dismissed = true

        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
            animator = null
        }

        animator = null

        view?.let {
            parent.removeView(it)
            view = null
        }
    }

}
