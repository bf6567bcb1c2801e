package dispatch;

import actionitems.service.ActionItemsRepository;

/**
 * Provides the action items repository to the action card, action item, expense, forwarding and
 * worker profile view models. Each call builds a new repository; nothing is cached.
 */
public final class DispatcherProvider {
    public static ActionItemsRepository provide() {
        return new ActionItemsRepository();
    }
}
