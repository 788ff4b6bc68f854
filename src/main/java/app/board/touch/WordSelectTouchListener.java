/*
 * Turns a drag over a RecyclerView into a straight run of selected cells that starts at the cell
 * first touched. The adapter positions form a row-major grid of columnCount columns.
 * onInterceptTouchEvent claims every gesture. onTouchEvent records the anchor on down, recomputes
 * the run on each move, and resets on up or cancel. A run can go right along the anchor's row,
 * down its column, or down-right on a diagonal, and the direction is set by whichever candidate
 * end lies closest to the finger. updateSelection turns each new run into deselect and select
 * calls on the WordSelectListener, with selectedPositions as the state carried between moves.
 */
package app.board.touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.board.event.WordSelectListener;
import app.common.CoroutineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class WordSelectTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Number of grid rows; it is used only to bound the column walk and the starting distance in
     * the move handler.
     */
    public final int rowCount;
    /**
     * Cells per row; every position-to-row/column conversion divides by it, so it must be
     * non-zero.
     */
    public final int columnCount;
    public final WordSelectListener selectionListener;
    /**
     * The run reported as selected by the last updateSelection call, in order from the anchor; it
     * is replaced by the list passed in, not copied.
     */
    public ArrayList<Integer> selectedPositions;
    /**
     * Adapter position where the drag began, or -1 between gestures or when the down event hit no
     * item.
     */
    public int anchorPosition = -1;

    public WordSelectTouchListener(int rowCount, int columnCount, WordSelectListener wordSelectEvent) {
        Intrinsics.checkNotNullParameter(wordSelectEvent, "wordSelectEvent");
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.selectionListener = wordSelectEvent;
        selectedPositions = new ArrayList<>();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(event, "e");
        // Returning true for every event claims each gesture for this listener, so the selection
        // logic in onTouchEvent sees the drag rather than the item views.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(event, "e");
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The anchor stays fixed for the whole gesture, and every move measures the run
                // from it.
                anchorPosition = CoroutineUtils.findTouchedPosition(rv, event);
                break;

            case MotionEvent.ACTION_MOVE:
                final int touchedPosition = CoroutineUtils.findTouchedPosition(rv, event);
                // Moves are ignored while the finger is off any item or the down event found none;
                // the current selection stays in place.
                Boolean shouldSkipMove = touchedPosition == -1 || anchorPosition == -1;
                if (shouldSkipMove) return;

                final GridCoordinate anchorCord = toGridCoordinate(anchorPosition);

                // When the finger is back on the anchor, the run shrinks to that one cell.
                if (anchorPosition == touchedPosition) {
                    final ArrayList<Integer> newSelectedPositions = new ArrayList<>();
                    newSelectedPositions.add(anchorPosition);

                    updateSelection(newSelectedPositions);
                    return;
                }

                // Positions on the row and the column of the touched position
                final HashMap<Integer,Boolean> selectedArea = new HashMap<>();

                // Integer division truncates to the row's first position: with 5 columns, touched
                // position 18 gives the row 15..19.
                final int rowStartPosition = touchedPosition / columnCount * columnCount;
                final int rowEndPosition = rowStartPosition + (columnCount - 1);

                int rowPosition = rowStartPosition;
                for (; rowPosition <= rowEndPosition; rowPosition++) {
                    if (rowPosition == anchorPosition) {
                        continue;
                    }

                    selectedArea.put(rowPosition, true);
                }

                // The column of the touched position, without the anchor
                final int gridSize = rowCount * columnCount;
                // Starts in the top row of the touched column; with 5 rows, 5 columns and touched
                // position 18 this adds 3, 8, 13, 18 and 23.
                for (int position = touchedPosition % columnCount; position <= gridSize; position += columnCount) {
                    if (position == anchorPosition) {
                        continue;
                    }

                    selectedArea.put(position, true);
                }

                // Candidate run ends reachable from the anchor, keyed by position with their
                // direction; a cell qualifies only if it is in selectedArea.
                final HashMap<Integer, SelectionDirection> possibleDestinationsMap = new HashMap<>();

                final GridCoordinate coordinate = toGridCoordinate(touchedPosition);

                final int maxItemInGrid = columnCount;
                // Rightward candidates: walk the anchor's row to its last position (anchor 6 with
                // 5 columns ends at 9) and keep the cell where that row meets the touched row or
                // column.
                final int colEndPosition = ((anchorCord.row + 1) * maxItemInGrid) - 1;
                for (int position = anchorPosition; position <= colEndPosition; position++) {
                    Boolean selectedBefore = Intrinsics.areEqual(selectedArea.get(position), true);
                    if (!selectedBefore) {
                        continue;
                    }

                    possibleDestinationsMap.put(position, SelectionDirection.LEFT_TO_RIGHT);
                }

                // Downward candidates: walk the anchor's column by whole rows up to one row below
                // the touched one. For anchor 6 and touched 18 the bound is 23, so 6, 11, 16 and
                // 21 are checked and 16 qualifies.
                final int verticalEndPosition = ((coordinate.row + 1) * maxItemInGrid) + coordinate.column;
                for (int position = anchorPosition; position <= verticalEndPosition; position += columnCount) {
                    Boolean selectedBefore = Intrinsics.areEqual(selectedArea.get(position), true);
                    if (!selectedBefore) {
                        continue;
                    }

                    possibleDestinationsMap.put(position, SelectionDirection.TOP_TO_DOWN);
                }

                final int crossMaxEndPosition = (coordinate.row + 1) * maxItemInGrid + coordinate.column;
                // Diagonal candidates step one row down and one column right; for anchor 6 and
                // touched 18 this visits 6, 12 and 18. The last-column check comes after the put,
                // so that cell can still qualify, and it stops the next step from wrapping to the
                // first column of the following row.
                for (int position = anchorPosition; position <= crossMaxEndPosition; position += columnCount + 1) {
                    Boolean selectedBefore = Intrinsics.areEqual(selectedArea.get(position), true);
                    if (selectedBefore) {
                        possibleDestinationsMap.put(position, SelectionDirection.LEFT_TO_RIGHT_CROSS);
                    }

                    final Boolean reachedColEnd = (position % maxItemInGrid) == (maxItemInGrid - 1);
                    if (reachedColEnd) break;
                }

                final Set<Integer> touchedPositions = possibleDestinationsMap.keySet();
                // The key set is empty when the finger is above or left of every line out of the
                // anchor, and the previous selection then stays.
                if (touchedPositions.isEmpty()) return;

                final GridCoordinate touchCord = toGridCoordinate(touchedPosition);

                // Picks the candidate with the smallest row-plus-column distance to the finger.
                // The bound starts above any in-grid distance, and the strict comparison keeps the
                // first of equal candidates in key-set iteration order. In the running example 8
                // and 16 are 2 away and 18 is 0 away, so the diagonal wins.
                int closestDistance = rowCount * maxItemInGrid;
                int closestDestination = -1;
                Boolean isDestinationUpdated = false;
                for (int destinationPosition : touchedPositions) {
                    GridCoordinate cord = toGridCoordinate(destinationPosition);
                    int d1 =  Math.abs(touchCord.row - cord.row);
                    int d2 =  Math.abs(touchCord.column - cord.column);
                    int distance = d1 + d2;

                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestDestination = destinationPosition;
                        isDestinationUpdated = true;
                    }
                }

                if (!isDestinationUpdated) return;

                final SelectionDirection direction = possibleDestinationsMap.get(closestDestination);
                if (direction == null) return;

                // Rebuilds the run from the anchor to the chosen end, stepping by 1, columnCount
                // or columnCount + 1 according to the direction.
                int start = anchorPosition;
                int end = closestDestination;

                if (direction == SelectionDirection.LEFT_TO_RIGHT) {
                    final ArrayList<Integer> newSelectedPositions = new ArrayList<>();

                    for (int position = start; position <= end; position++) {
                        newSelectedPositions.add(position);
                    }

                    updateSelection(newSelectedPositions);
                }

                if (direction == SelectionDirection.TOP_TO_DOWN) {
                    final ArrayList<Integer> newSelectedPositions = new ArrayList<>();

                    for (int position = start; position <= end; position += columnCount) {
                        newSelectedPositions.add(position);
                    }

                    updateSelection(newSelectedPositions);
                }

                if (direction == SelectionDirection.LEFT_TO_RIGHT_CROSS) {
                    final ArrayList<Integer> newSelectedPositions = new ArrayList<>();
                    // For the running example this yields 6, 12, 18.
                    for (int position = start; position <= end; position += 1 + columnCount) {
                        newSelectedPositions.add(position);
                    }

                    updateSelection(newSelectedPositions);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // At the end of a gesture the listener is told to clear in one call instead of
                // getting per-position deselects. Resetting the anchor makes later moves ignored
                // until the next down event.
                anchorPosition = -1;
                selectionListener.clearSelection();
                selectedPositions.clear();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Reports the change from selectedPositions to the new run. It first calls deselectLast once
     * per cell of size difference, then deselect for every old position, then select for every new
     * one, in list order. Going from 3 cells to 2 gives one deselectLast, three deselects and two
     * selects.
     */
    public final void updateSelection(final ArrayList<Integer> newSelectedPositions) {
        Intrinsics.checkNotNullParameter(newSelectedPositions, "newSelectedPositions");
        Integer countDifference = Math.abs(newSelectedPositions.size() - selectedPositions.size());

        if (countDifference > 0) {
            for (int i =0; i < countDifference; i++) {
                selectionListener.deselectLast();
            }
        }

        for (int i : selectedPositions) {
            selectionListener.deselect(i);
        }

        for (int i : newSelectedPositions) {
            selectionListener.select(i);
        }

        selectedPositions.clear();
        // The passed list is kept as the new state rather than copied, so the caller must not
        // modify it afterwards; the old list is emptied first.
        selectedPositions = newSelectedPositions;
    }

    /**
     * Splits a row-major position; with 5 columns, position 18 becomes row 3, column 3.
     */
    public final GridCoordinate toGridCoordinate(int currentPosition) {
        int row = currentPosition / columnCount;
        int column = currentPosition % columnCount;
        return new GridCoordinate(row, column);
    }

    public static final class GridCoordinate {
        public final int row;
        public final int column;

        public GridCoordinate(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /**
     * Each direction starts at the anchor and steps by 1, columnCount or columnCount + 1 positions
     * respectively.
     */
    public enum SelectionDirection {
        LEFT_TO_RIGHT,
        TOP_TO_DOWN,
        LEFT_TO_RIGHT_CROSS;
    }
}
