package app.view.customComponent;

/**
 * The gap between list items under the name the dashboard viewer uses; see DividerItemDecoration.
 */
public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(int padding) {
        super(padding);
    }
}
