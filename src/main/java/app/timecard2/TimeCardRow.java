package app.timecard2;

/**
 * A row of a time card's day list. Each row class has its own type: 0 summary, 1 day, 2 text,
 * 5 editable notes.
 */
public interface TimeCardRow {
    int getRowType();
}
