package app.util.listener;

/**
 * Told when a dragged row moves from one position to another.
 */
public interface ItemMoveListener {

    void onItemMove(int fromPosition, int toPosition);
}
