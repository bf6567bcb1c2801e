/*
 * Change row of kind 4 exposing a flagged state; the flag starts false.
 */
package app.changes.model;

public class FlagItem extends ChangeItem {
    private boolean flagged;

    @Override
    public int getKind() {
        return 4;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
