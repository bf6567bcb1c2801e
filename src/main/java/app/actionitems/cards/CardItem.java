/*
 * Base type for card rows; each subclass returns a fixed integer view type.
 */
package app.actionitems.cards;

public abstract class CardItem {
    abstract public int getViewType();
}
