package app.util3

/**
 * Strings that TextFormatter and RateTypeLookup share.
 */
object StringConstants {
  const val EMPTY_STRING = ""
  const val ASTERISK = "*"
}
