/*
 * Takes each new board adapter and attaches it to the play board. When the board has at least one
 * column, it sets up an n-column grid, sizes the board, swaps in a fresh word-select touch
 * listener and, on a board not yet started, starts the first word, the countdown and the level. It
 * then shows the game views, starts the board timer and posts BoardFinishRunnable. For every
 * adapter it hides the greeting, dismisses the loading dialog and, with ads on, loads an
 * interstitial.
 */
package app.board.observers

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.evrovel.R
import com.priredex.evrovel.activities.BoardActivity
import kotlinx.coroutines.launch
import app.adapters.BoardAdapter
import app.board.touch.WordSelectTouchListener
import app.common.AdPlacement
import app.common.CountdownTimer
import app.common.onAnimationEnd
import app.common.hide
import app.common.show
import app.widgets.LoadingDialog

class BoardStateObserver(
    private val activity: BoardActivity
) : Observer<BoardAdapter> {

    /**
     * The adapter is attached even when n is below 1; only the block under the check below depends
     * on the dimension.
     */
    override fun onChanged(adapter: BoardAdapter) {
        activity.findViewById<RecyclerView>(R.id.playBoard).adapter = adapter
        val boardManager = adapter.boardManager

        // Boards with n below 1 skip grid setup, touch handling and the level start, since
        // GridLayoutManager needs a span count of at least 1.
        if (boardManager.dimension.n >= 1) {
            activity.findViewById<RecyclerView>(R.id.playBoard).layoutManager =
                GridLayoutManager(activity, boardManager.dimension.n)

            val width = boardManager.dimension.n
            val par =
                activity
                    .findViewById<RecyclerView>(R.id.playBoard)
                    .layoutParams as ConstraintLayout.LayoutParams

            // Small boards get a fixed width of 75 dp per column, e.g. n = 4 gives 300 dp
            // converted to pixels; larger boards fill the parent, and the width is rewritten only
            // when it differs.
            if (width <= 4) {
                val finalWidth = CoroutineUtils.dpToPx(
                    width * 75,
                    activity
                )
                par.width = finalWidth
            } else if (par.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                par.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // The previous listener is removed first, so a replaced board does not keep two
            // listeners reacting to the same touch.
            activity.touchListener?.let {
                activity.findViewById<RecyclerView>(R.id.playBoard).removeOnItemTouchListener(it)
            }

            val model = activity.getViewModel()
            // The listener takes its dimensions from the view model's board manager, not from the
            // adapter's.
            activity.touchListener = WordSelectTouchListener(
                model.boardManager.dimension.m1,
                model.boardManager.dimension.n,
                model
            )
            activity.findViewById<RecyclerView>(R.id.playBoard)
                .addOnItemTouchListener(activity.touchListener!!)

            val currentLevel = model.currentLevelLive.value
            val busyState = model.loadingState.value
            // The first word starts only once a level is known and loading has finished. A
            // currentWordIndex of -1 marks a board whose play hasn't begun, so a repeat emission
            // for a started board does not restart the timer.
            if (currentLevel != null && busyState != null && !busyState.isLoading) {
                val bm = model.boardManager
                if (bm.currentWordIndex == -1) {
                    bm.currentWordIndex = 0
                    model.wordText.value = bm.currentWord
                    model.completedWords.value = model.boardManager.currentWordIndex

                    // timeToSolve is multiplied by 1000 before building the countdown with a 1000
                    // ms step, e.g. 60 gives 60000.
                    val timeToSolve = model.getPlayableBoard().timeToSolve * 1000
                    model.gameTimer = CountdownTimer(timeToSolve.toLong(), 1000L, 0L)
                    model.startTimer()
                    model.extraTimeUsed = 0

                    // onLevelStarted is launched in viewModelScope, so it is tied to the view
                    // model's lifetime rather than to this callback.
                    model.viewModelScope.launch {
                        model.onLevelStarted(currentLevel)
                    }
                }
            }

            // The game views are revealed only for a board with n of at least 1.
            CoroutineUtils.show(activity.findViewById(R.id.playBoard))
            CoroutineUtils.show(activity.findViewById(R.id.progressBar))
            CoroutineUtils.show(activity.findViewById(R.id.timerTxt))
            CoroutineUtils.show(activity.findViewById(R.id.jems_txt))
            CoroutineUtils.show(activity.findViewById(R.id.currentWordTxt))
            CoroutineUtils.show(activity.findViewById(R.id.hint_btn))
            CoroutineUtils.show(activity.findViewById(R.id.levelTxt))
            CoroutineUtils.show(activity.findViewById(R.id.gameProgressTxt))

            activity.startBoardTimer()
            // BoardFinishRunnable runs 300 ms later through the activity's handler.
            activity.handler.postDelayed(BoardFinishRunnable(activity), 300L)
        }

        // These steps run for every adapter; the cast expects the loadingDialog value to be a
        // LoadingDialog.
        CoroutineUtils.hide(activity.findViewById(R.id.greetingTxt), true)
        (activity.loadingDialog.value as LoadingDialog).dismiss()

        // initAd must run before loadAd, and the !! expects it to leave interstitial non-null.
        if (activity.isAdsEnabled()) {
            val adPlacement = AdPlacement.placementA
            adPlacement.initAd()
            adPlacement.interstitial!!.loadAd()
        }
    }
}

// The shared view helpers under the names the board observers call
internal object CoroutineUtils {
    fun show(view: View) = view.show()
    fun hide(view: View, gone: Boolean) = view.hide(gone)
    fun dpToPx(dp: Int, context: android.content.Context) = app.common.dpToPx(dp, context)
    fun onAnimationEnd(animator: android.animation.Animator, action: (android.animation.Animator) -> Unit) = animator.onAnimationEnd(action)
}

// Posts only while the activity is alive
private fun com.priredex.evrovel.utils.LifecycleAwareHandler.postDelayed(r: Runnable, delayMillis: Long) = postIfAlive(r, delayMillis)
