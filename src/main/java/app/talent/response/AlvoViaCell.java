package app.talent.response;

/**
 * A row of the candidate and interview detail lists. Each subclass returns its own type code,
 * which picks the row's layout.
 */
public abstract class AlvoViaCell {
    public abstract int getType();
}
