/*
 * Small Kotlin extensions and functions shared by Java and Kotlin callers. @JvmName makes them
 * static methods of CoroutineUtils, and @JvmOverloads adds the short forms that Java needs for
 * defaults. Each one acts at once on what it is given and keeps no state.
 */
@file:JvmName("CoroutineUtils")

package app.common

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/** View, toast and animator helpers shared by the screens. */

fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view: GONE when [gone], else INVISIBLE. */
@JvmOverloads
fun View.hide(gone: Boolean = false) {
    // INVISIBLE keeps the view's layout space; GONE frees it.
    visibility = if (gone) View.GONE else View.INVISIBLE
}

@JvmOverloads
fun showToast(message: String, context: Context, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

/**
 * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, giving 26.
 */
fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

fun Animator.onAnimationEnd(action: (Animator) -> Unit) {
    addListener(AnimatorEndListener(action))
}

/** Adapter position of the cell under the touch, or -1 (RecyclerView.NO_POSITION) when there is none. */
fun findTouchedPosition(rv: RecyclerView, e: MotionEvent): Int {
    val child = rv.findChildViewUnder(e.x, e.y) ?: return RecyclerView.NO_POSITION
    // Can still be NO_POSITION for a child whose adapter position is not known.
    return rv.getChildAdapterPosition(child)
}

/** Sets [cancelable] and sends the back key (on release) to [onBack] instead. */
fun Dialog.setBackListener(cancelable: Boolean, onBack: () -> Unit) {
    setCancelable(cancelable)
    setOnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) onBack()
        // Every back event, down and up, is reported as handled, so the dialog does not close
        // itself on back, while onBack runs once per press.
        keyCode == KeyEvent.KEYCODE_BACK
    }
}

/** Same as [setBackListener]. */
fun Dialog.setCancelable(cancelable: Boolean, onBack: () -> Unit) = setBackListener(cancelable, onBack)

/** Same as [onAnimationEnd]. */
fun Animator.onEnd(action: (Animator) -> Unit) = onAnimationEnd(action)
