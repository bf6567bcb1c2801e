/*
 * Identifies a search result by resultId alone: equals and hashCode read only that field, so items
 * that share an id count as the same entry in lists and hash sets.
 */
package com.obrano.wand.manager.search.dto;

public class SearchResultItem {

    private long resultId;

    public SearchResultItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        final SearchResultItem other = (SearchResultItem) obj;
        if(resultId != other.resultId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (resultId ^ (resultId >>> 32));
        return result;
    }
}
