/*
 * Marker interface grouping callbacks; ClickCallback hands over the clicked item.
 */
package app.util;

public interface Callbacks {

    interface ClickCallback<T> extends Callbacks {

        void onClicked(T data);

    }
}
