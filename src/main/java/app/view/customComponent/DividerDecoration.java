package app.view.customComponent;

/**
 * The gap between list items under the name the own dashboard uses; see DividerItemDecoration.
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(int padding) {
        super(padding);
    }
}
