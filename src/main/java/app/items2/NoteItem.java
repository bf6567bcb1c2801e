/*
 * Immutable ItemKind carrying one text string, with view type 1, distinct from LabelItem's 0.
 */
package app.items2;

public class NoteItem extends ItemKind {
	private final String text;

	public NoteItem(String text) {
		this.text = text;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	public String getText() {
		return text;
	}
}
