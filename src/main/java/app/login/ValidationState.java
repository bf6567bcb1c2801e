/*
 * Three validation states (valid, error or normal), plus a cached entries list.
 */
package app.login;

public enum ValidationState {

    VALID,
    ERROR,
    NORMAL;
    private static final enums.EnumEntries ENTRIES = enums.EnumEntriesKt.enumEntries(values());
}
