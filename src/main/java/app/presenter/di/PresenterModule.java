/*
 * Supplies RequestsRepository through the Provider interface. get delegates to the static
 * providePresenter, which asks PresenterFactory for a new instance and passes it through
 * Preconditions.checkReturnNonNull before returning it.
 */
package app.presenter.di;

import app.di4.Preconditions;
import app.di4.Provider;
import requests.listing.RequestsRepository;

public final class PresenterModule implements Provider<RequestsRepository> {

    @Override
    public RequestsRepository get() {
        return providePresenter();
    }

    public static RequestsRepository providePresenter() {
        return Preconditions.checkReturnNonNull(
                PresenterFactory.INSTANCE.createPresenter());
    }
}
