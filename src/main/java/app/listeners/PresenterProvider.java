/*
 * Contract for supplying a SearchHistoryRepository through a method named getPresenter.
 */
package app.listeners;

import app.search.repository.SearchHistoryRepository;

public interface PresenterProvider {
    SearchHistoryRepository getPresenter();
}
