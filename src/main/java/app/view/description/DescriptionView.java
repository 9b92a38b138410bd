/*
 * Marks the description screen as an ActionCallback; it has no members of its own.
 */
package app.view.description;

import app.view.base.ActionCallback;

public interface DescriptionView extends ActionCallback {
}
