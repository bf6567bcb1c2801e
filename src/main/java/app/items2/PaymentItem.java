/*
 * Holds one payment's data as an ItemType with view type 1, distinct from HeaderItem's 0. The
 * constructor sets every field once and getters only read them back. Status is the one exception,
 * since setStatus can replace it later.
 */
package app.items2;

public class PaymentItem extends ItemType {
	private final String title;
	private final String description;
	private final String amount;
	private final long timestamp;
	private final String id;
	private final String category;
	private final String note;
	/**
	 * Left non-final so setStatus can change it after construction; all other fields are fixed.
	 */
	private String status;
	private final boolean paid;
	private final boolean recurring;

	/**
	 * The parameter order differs from the field order, with description and amount passed last,
	 * so adjacent String arguments are easy to swap without any compile error.
	 */
	public PaymentItem(String id, String title, String category, long timestamp, String note, String status, boolean paid, boolean recurring, String description, String amount) {
		this.id = id;
		this.title = title;
		this.category = category;
		this.timestamp = timestamp;
		this.note = note;
		this.status = status;
		this.paid = paid;
		this.recurring = recurring;
		this.description = description;
		this.amount = amount;
	}

	@Override
	public int getViewType() {
		return 1;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	public String getNote() {
		return note;
	}

	public String getStatus() {
		return status;
	}

	public boolean isPaid() {
		return paid;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
