/*
 * Immutable entry holding one header string, reporting view type 0, unlike PaymentItem, which
 * reports 1.
 */
package app.items2;

public class HeaderItem extends ItemType {
	private final String value;

	public HeaderItem(String value) {
		this.value = value;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	public String getValue() {
		return value;
	}
}
