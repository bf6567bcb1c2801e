package app.model;

/**
 * Base of the action item list models (request cards, change cards) that hold a screen's items
 * and their selection.
 */
public abstract class BaseListModel {
}
