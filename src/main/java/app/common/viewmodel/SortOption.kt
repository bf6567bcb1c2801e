/*
 * One sort choice made of a label and a mutable selected flag, compared by value.
 */
package app.common.viewmodel

data class SortOption(val sortItem: String, var isSelected: Boolean = false)
