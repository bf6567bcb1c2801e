/*
 * Extends the action card contract with a display title and a numeric id.
 */
package actioncards;

public interface IdentifiableCard extends ActionCard {

    String getTitle();

    long getId();
}
