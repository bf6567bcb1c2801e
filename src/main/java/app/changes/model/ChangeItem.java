/*
 * Base type for change rows; subclasses return fixed kind numbers.
 */
package app.changes.model;

public abstract class ChangeItem {
    public abstract int getKind();
}
