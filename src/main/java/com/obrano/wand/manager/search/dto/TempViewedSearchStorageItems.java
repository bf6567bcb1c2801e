/*
 * Linked list of SearchDetail records; contains and remove match records by id through
 * SearchDetail.equals.
 */
package com.obrano.wand.manager.search.dto;

import java.util.LinkedList;

public class TempViewedSearchStorageItems extends LinkedList<SearchResponse.SearchDetail> {
    public TempViewedSearchStorageItems() {

    }
}
