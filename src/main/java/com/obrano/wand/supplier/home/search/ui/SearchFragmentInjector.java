/*
 * Contract a component implements to inject a SearchFragment instance.
 */
package com.obrano.wand.supplier.home.search.ui;

public interface SearchFragmentInjector {
    void injectSearchFragment(SearchFragment searchFragment);
}
