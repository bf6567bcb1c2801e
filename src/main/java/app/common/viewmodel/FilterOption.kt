/*
 * One filter entry, made of a label and a mutable selected flag.
 */
package app.common.viewmodel

class FilterOption(val item: String, var selected: Boolean = false)
