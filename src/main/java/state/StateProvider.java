package state;

import quote.requests.QuoteRepository;

/**
 * Provides the quote repository to the billing line, billing and quote detail view models. Each
 * call builds a new repository; nothing is cached.
 */
public final class StateProvider {
    public static QuoteRepository provide() {
        return new QuoteRepository();
    }
}
