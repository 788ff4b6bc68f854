/*
 * Plays a hint animation on each board cell whose index is in the received array, and the end
 * action clears that cell's background.
 */
package app.board.observers

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.priredex.evrovel.R
import com.priredex.evrovel.activities.BoardActivity
import app.common.ClearBackgroundAction

class HintAnimationObserver(
    private val activity: BoardActivity
) : Observer<Array<Int>> {

    override fun onChanged(hintBlocks: Array<Int>) {
        // Indexes go to getChildAt, so they address attached child views by position, and an index
        // with no child is skipped.
        for (block in hintBlocks) {
            val curBlock = activity
                .findViewById<RecyclerView>(R.id.playBoard)
                .getChildAt(block)

            if (curBlock != null) {
                val hintAnimation = AnimatorInflater.loadAnimator(
                    curBlock.context,
                    R.animator.hint_animation
                ) as ObjectAnimator
                hintAnimation.target = curBlock
                // A repeat count of 2 in RESTART mode plays the animation three times at 300 ms
                // each, about 900 ms in all.
                hintAnimation.repeatCount = 2
                hintAnimation.duration = 300L
                hintAnimation.repeatMode = ObjectAnimator.RESTART

                CoroutineUtils.onAnimationEnd(hintAnimation, ClearBackgroundAction(curBlock))

                val animationsOfAll = AnimatorSet()
                animationsOfAll.play(hintAnimation)
                animationsOfAll.start()
            }
        }
    }
}
