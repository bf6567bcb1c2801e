package rows;

/**
 * A row of the worker home list: an action link ({@link ActionRowItem}) or an engagement
 * ({@link EngagementRowItem}).
 */
public abstract class RowItem {
}
