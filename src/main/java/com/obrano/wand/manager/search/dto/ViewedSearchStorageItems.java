/*
 * Linked list of SearchResultItem entries, matched by resultId in lookups.
 */
package com.obrano.wand.manager.search.dto;

import java.util.LinkedList;

public class ViewedSearchStorageItems extends LinkedList<SearchResultItem> {
    public ViewedSearchStorageItems() {
    }
}
