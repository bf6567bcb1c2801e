/*
 * Immutable ItemKind carrying one label string, with view type 0, distinct from NoteItem's 1.
 */
package app.items2;

public class LabelItem extends ItemKind {
	private final String label;

	public LabelItem(String label) {
		this.label = label;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	public String getLabel() {
		return label;
	}
}
