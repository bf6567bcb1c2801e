package app.reflect;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    /**
     * Built once, when the class loads, from values().
     */
    private static final enums.EnumEntries ENTRIES = enums.EnumEntriesKt.enumEntries(values());
}
