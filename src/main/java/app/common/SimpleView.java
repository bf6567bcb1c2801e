/*
 * Adds nothing to BaseView, so implementers provide exactly its methods.
 */
package app.common;

public interface SimpleView extends BaseView {
}
