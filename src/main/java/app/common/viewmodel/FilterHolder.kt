/*
 * Read-only wrapper that holds one FilterOption given at construction.
 */
package app.common.viewmodel

class FilterHolder(data: FilterOption) {
    val data = data
}
