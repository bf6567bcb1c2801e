/*
 * Empty class with a no-argument constructor and no state.
 */
package com.obrano.wand.manager.search.dto;

class SearchHeaderItem {

    public SearchHeaderItem() {

    }
}
