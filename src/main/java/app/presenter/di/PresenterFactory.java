/*
 * The constructor is private, so the single INSTANCE is the only way in. Each createPresenter call
 * builds a new RequestsRepository, which PresenterModule hands out.
 */
package app.presenter.di;

import requests.listing.RequestsRepository;

/**
 * A factory for creating RequestsRepository instances.
 */
public final class PresenterFactory {

    public static final PresenterFactory INSTANCE = new PresenterFactory();

    private PresenterFactory() { }

    public final RequestsRepository createPresenter() {
        return new RequestsRepository();
    }
}
