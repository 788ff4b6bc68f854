/*
 * Holds one board cell's string and whether it is currently selected, with value equality over
 * both fields.
 */
package app.level.model;

import kotlin.jvm.internal.Intrinsics;

public final class BoardBlock {
    public final String block;
    public boolean selected;

    public BoardBlock(String block, boolean selected) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.block = block;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof BoardBlock)) return false;

        BoardBlock that = (BoardBlock) other;

        if (!Intrinsics.areEqual(this.block, that.block)) return false;
        return this.selected == that.selected;
    }

    @Override
    public int hashCode() {
        // selected is mutable and part of the hash, so toggling it changes the hashCode and equals
        // results of a block that is already in a hash-based collection.
        int result = block != null ? block.hashCode() : 0;
        result = result * 31 + (selected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BoardBlock(block=" + this.block + ", isSelected=" + this.selected + ")";
    }
}
