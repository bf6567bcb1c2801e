package app.util3

object StringConstants {
  const val EMPTY_STRING = ""
  const val ASTERISK = "*"
}
