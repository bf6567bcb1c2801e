/*
 * Read-only wrapper that holds one SortOption given at construction.
 */
package app.common.viewmodel

class SortHolder(data: SortOption) {
    val data = data
}
