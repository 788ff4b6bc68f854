/*
 * Receives per-position selection changes for the board from WordSelectTouchListener.
 */
package app.board.event;

public interface WordSelectListener {
    void deselect(int position);
    void select(int position);
    void deselectLast();
    void clearSelection();
}
