package app.board.observers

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
import app.common.CoroutineUtils

/**
 * Binds a newly emitted board adapter to the play board and sets up its layout, touch handling,
 * level start and visible widgets.
 */
class BoardStateObserver(
    private val activity: BoardActivity
) : Observer<BoardAdapter> {

    override fun onChanged(adapter: BoardAdapter) {
        activity.findViewById<RecyclerView>(R.id.playBoard).adapter = adapter
        val boardManager = adapter.boardManager

        // GridLayoutManager rejects a span count below 1, so a board without columns skips all
        // grid and game setup.
        if (boardManager.dimension.width >= 1) {
            activity.findViewById<RecyclerView>(R.id.playBoard).layoutManager =
                GridLayoutManager(activity, boardManager.dimension.width)

            val width = boardManager.dimension.width
            val par =
                activity
                    .findViewById<RecyclerView>(R.id.playBoard)
                    .layoutParams as ConstraintLayout.LayoutParams

            // Boards of up to 4 columns get a fixed 75 dp per column, e.g. 4 columns give 300 dp,
            // converted to pixels. Wider boards fill the parent.
            if (width <= 4) {
                val finalWidth = CoroutineUtils.dpToPx(
                    width * 75,
                    activity
                )
                par.width = finalWidth
            } else if (par.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                par.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // The previous listener is removed first; otherwise each new board would stack another
            // listener and a swipe would be handled more than once.
            activity.touchListener?.let {
                activity.findViewById<RecyclerView>(R.id.playBoard).removeOnItemTouchListener(it)
            }

            val model = activity.viewModel
            activity.touchListener = WordSelectTouchListener(
                model.boardManager.dimension.visibleHeight,
                model.boardManager.dimension.width,
                model
            )
            activity.findViewById<RecyclerView>(R.id.playBoard)
                .addOnItemTouchListener(activity.touchListener!!)

            val currentLevel = model.currentLevelLive.value
            val busyState = model.isBusyLive.value
            // The level is only started once a level is known and loading has finished.
            if (currentLevel != null && busyState != null && !busyState.isLoading) {
                val bm = model.boardManager
                // An index of -1 marks a level not yet started, so later adapter emissions for the
                // same level do not restart the timer or level start.
                if (bm.currentWordIndex == -1) {
                    bm.currentWordIndex = 0
                    model.wordText.value = bm.currentWord
                    model.completedWords.value = model.boardManager.currentWordIndex

                    // timeToSolve is multiplied by 1000, e.g. 60 becomes 60000, with ticks every
                    // 1000.
                    val timeToSolve = model.selectionResult().timeToSolve * 1000
                    model.gameTimer = CountdownTimer(timeToSolve.toLong(), 1000L, 0L)
                    model.startTimer()
                    model.extraTimeUsed = 0

                    model.viewModelScope.launch {
                        model.onLevelStarted(currentLevel)
                    }
                }
            }

            CoroutineUtils.show(activity.findViewById(R.id.playBoard))
            CoroutineUtils.show(activity.findViewById(R.id.progressBar))
            CoroutineUtils.show(activity.findViewById(R.id.timerTxt))
            CoroutineUtils.show(activity.findViewById(R.id.jems_txt))
            CoroutineUtils.show(activity.findViewById(R.id.currentWordTxt))
            CoroutineUtils.show(activity.findViewById(R.id.hint_btn))
            CoroutineUtils.show(activity.findViewById(R.id.levelTxt))
            CoroutineUtils.show(activity.findViewById(R.id.gameProgressTxt))

            activity.startBoardTimer()
            activity.handler.postDelayed(BoardFinishRunnable(activity), 300L)
        }

        // These steps run even for a board without columns, so the loading state is always
        // cleared.
        CoroutineUtils.setVisible(activity.findViewById(R.id.greetingTxt), true)
        activity.loadingAnimation.stop()
        activity.dialog?.dismiss()
        activity.boardAnimation.start()

        if (activity.isAdsEnabled()) {
            val adPlacement = AdPlacement.instance
            adPlacement.initAd()
            // This relies on initAd leaving interstitial non-null; otherwise the !! throws.
            adPlacement.interstitial!!.loadAd()
        }
    }
}
