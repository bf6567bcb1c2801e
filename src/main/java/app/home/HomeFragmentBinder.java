/*
 * Injects dependencies into a HomeFragment by assigning its fields directly: one method sets
 * actionItemsManager and the other sets searchHistoryRepository, and each call overwrites any
 * earlier value.
 */
package app.home;

import actionitems.service.ActionItemsRepository;
import app.search.repository.SearchHistoryRepository;

import com.obrano.wand.supplier.home.ui.HomeFragment;

public final class HomeFragmentBinder {
    public static void bindFirstListener(HomeFragment instance, ActionItemsRepository actionItemsManager) {
        instance.actionItemsManager = actionItemsManager;
    }

    public static void bindSecondListener(HomeFragment instance, SearchHistoryRepository searchHistoryRepository) {
        instance.searchHistoryRepository = searchHistoryRepository;
    }
}
