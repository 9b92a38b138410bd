package app.util.recycler;

/**
 * A row that shows itself highlighted while it is being dragged.
 */
public interface Highlightable {

    void highlight();

    void unhighlight();
}
