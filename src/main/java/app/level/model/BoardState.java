/*
 * Holds one level's board as a flat list of BoardBlocks built row by row from a nested list of
 * strings, along with the level's word list and an index into it. toBlockIndex and toGridIndex
 * shift a position by (getM() - getM1()) * getN() entries in opposite directions. setBlockSelected
 * uses that shift, so callers pass grid positions. Selection writes go through lock and are
 * dropped while isLocked is set.
 */
package app.level.model;

import com.priredex.evrovel.models.BoardDimension;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BoardState {
    public final int levelId;
    public final BoardDimension dimension;
    /**
     * Built as getM() groups of getN() entries taken from points in row order; index it with
     * toBlockIndex values.
     */
    public ArrayList<BoardBlock> blocks;
    public final List<String> words;
    /**
     * Starts at -1, before any word; getCurrentWord returns an empty string whenever the index is
     * outside the word list.
     */
    public int currentWordIndex = -1;
    public boolean isLocked;
    public final Object lock = new Object();

    public BoardState(int levelId, BoardDimension dimension, List<? extends List<String>> points, List<String> listOfWords) {
        Intrinsics.checkNotNullParameter(dimension, "dimension");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(listOfWords, "listOfWords");
        this.levelId = levelId;
        this.dimension = dimension;
        this.words = listOfWords;
        this.blocks = new ArrayList<>();

        // points needs at least getM() lists of at least getN() strings each, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < dimension.getM(); i++) {

            for (int j = 0; j < dimension.getN(); j++) {
                BoardBlock block = new BoardBlock(points.get(i).get(j), false);
                this.blocks.add(block);
            }
        }
    }

    public final String getCurrentWord() {
        int i = currentWordIndex;
        if (i >= 0 && i < words.size()) {
            return words.get(currentWordIndex);
        }
        return "";
    }

    public final int toGridIndex(int position) {
        // With getM() 8, getM1() 6 and getN() 5 the shift is 10, so grid position 3 maps to block
        // 13 and back.
        int offset = dimension.getM() - dimension.getM1();
        return position - (offset * dimension.getN());
    }

    public final int toBlockIndex(int gridPosition) {
        int offset = dimension.getM() - dimension.getM1();
        return gridPosition + (offset * dimension.getN());
    }

    /**
     * A debug text of the board: the current word index, then the letters row by row split by '|'.
     */
    public final String getStatus() {
        StringBuilder status = new StringBuilder().append(currentWordIndex).append(':');
        for (int i = 0; i < blocks.size(); i++) {
            if (i > 0 && i % dimension.getN() == 0) status.append('|');
            status.append(blocks.get(i).block);
        }
        return status.toString();
    }

    /**
     * The number of words found so far, which is also the index of the current word.
     */
    public final int getCompletedWords() {
        return currentWordIndex;
    }

    public final void setCompletedWords(int completedWords) {
        currentWordIndex = completedWords;
    }

    public final void setSelected(int blockPosition, boolean isSelected) {
        setBlockSelected(blockPosition, isSelected);
    }

    public final void setBlockSelected(int blockPosition, boolean isSelected) {
        // The isLocked check and the write share one lock, so a thread that sets isLocked while
        // holding lock cannot slip between them.
        synchronized (lock) {
            if (isLocked) return;

            // blockPosition is a grid position and is converted before indexing blocks.
            this.blocks.get(toBlockIndex(blockPosition)).selected = isSelected;
        }
    }
}
