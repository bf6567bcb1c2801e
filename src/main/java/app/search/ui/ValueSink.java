package app.search.ui;

/**
 * Receives a value either as a number or as text.
 */
public interface ValueSink {

    void setNumber(int value);

    void setText(String value);
}
