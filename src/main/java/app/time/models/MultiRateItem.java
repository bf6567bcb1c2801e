package app.time.models;

/**
 * One row of the multi-rate allocation list. The type picks the row's layout in MultiRateAdapter:
 * 2 an hours row, 3 a custom field row.
 */
public abstract class MultiRateItem {
    public abstract int getType();
}
