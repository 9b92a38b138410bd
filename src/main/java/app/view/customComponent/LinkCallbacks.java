/*
 * Declares the callback interface that receives link taps, with their type, and long presses.
 */
package app.view.customComponent;

import app.garvoVio.model.LinkType;

public class LinkCallbacks {
    public interface LinkActionListener {
        void onLinkTap(String link, LinkType linkType);

        void onLinkLongPress(String link);
    }
}
