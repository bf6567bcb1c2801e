/*
 * A sealed, closed set of language choices, so a when over Language can be exhaustive. Each object
 * carries a region-qualified code (language_REGION), a human-readable name and a bare language
 * tag.
 */
package app.labels

sealed class Language(
    val code: String,
    val displayName: String,
    val languageTag: String,
) {
    /**
     * All three fields are blank strings, unlike every other object here.
     */
    object Empty : Language("", "", "")

    object English : Language(
        code = "en_US",
        displayName = "English (U.S.)",
        languageTag = "en"
    )
    object Dutch: Language(
        code = "nl_NL",
        displayName = "Dutch",
        languageTag = "nl"
    )

    object French: Language(
        code = "fr_FR",
        displayName = "French",
        languageTag = "fr"
    )

    object German: Language(
        code = "de_DE",
        displayName = "German",
        languageTag = "de"
    )

    object CommaDecimalLocale: Language(
        code = "sv_SE",
        displayName = "Svenska",
        languageTag = "sv"
    )
}
