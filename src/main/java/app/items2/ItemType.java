/*
 * Abstract base requiring a view type; HeaderItem returns 0 and PaymentItem returns 1.
 */
package app.items2;

public abstract class ItemType {
	abstract public int getViewType();
}
