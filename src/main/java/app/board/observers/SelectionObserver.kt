/*
 * Reacts to selection results on the board. A wrong selection redraws each selected cell, while an
 * accepted one schedules the break animation 100 ms later, passing the grid's column count.
 */
package app.board.observers

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.evrovel.R
import com.priredex.evrovel.activities.BoardActivity
import com.priredex.evrovel.viewModel.BoardViewModel

class SelectionObserver(
    @JvmField val activity: BoardActivity
) : Observer<BoardViewModel.Selection?> {

    override fun onChanged(selection: BoardViewModel.Selection?) {
        if (selection == null) return

        when (selection.type) {
            BoardViewModel.SelectionType.WRONG -> {
                // notifyItemChanged rebinds each listed position; the !! needs an adapter already
                // attached to the play board.
                for (block in selection.blocks) {
                    val adapter = activity
                        .findViewById<RecyclerView>(R.id.playBoard)
                        .adapter!!
                    adapter.notifyItemChanged(block)
                }
            }
            BoardViewModel.SelectionType.ACCEPTED -> {
                val layoutManager =
                    activity
                        .findViewById<RecyclerView>(R.id.playBoard)
                        .layoutManager as GridLayoutManager

                // The span count is the column count set when the board adapter arrived, and it is
                // passed to the animation as the board width.
                val width = layoutManager.spanCount
                activity
                    .findViewById<RecyclerView>(R.id.playBoard)
                    .postDelayed(
                        SelectionAcceptedRunnable(this, selection, width),
                        100L
                    )
            }
            else -> Unit
        }
    }
}

// The break animation runs once a selection is accepted
typealias SelectionAcceptedRunnable = BoardBreakAnimation
