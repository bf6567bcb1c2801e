/*
 * Abstract base requiring a view type; LabelItem returns 0 and NoteItem returns 1.
 */
package app.items2;

public abstract class ItemKind {
	abstract public int getViewType();
}
