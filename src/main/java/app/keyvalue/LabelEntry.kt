/*
 * Pairs a key label identifier string with its value text; both immutable.
 */
package app.keyvalue

class LabelEntry(val keyLabelId: String, val value: String)
