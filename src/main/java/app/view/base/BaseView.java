package app.view.base;

/**
 * A screen that shows the network view, the loader and messages by visibility, as ActionCallback
 * describes; the email-activation screen is one.
 */
public interface BaseView extends ActionCallback {
}
