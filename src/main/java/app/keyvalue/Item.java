package app.keyvalue;

/**
 * A key/value row of the interview detail list; its view type is its type code there.
 */
public abstract class Item extends ItemBase {
    public abstract int getViewType();

    @Override
    public int getType() {
        return getViewType();
    }
}
