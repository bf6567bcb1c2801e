package resources;

import app.account4.AccountRequests;

/**
 * Provides the account requests to the password recovery view models. Each call builds a new
 * repository; nothing is cached.
 */
public final class ResourceProvider {
    public static AccountRequests provide() {
        return new AccountRequests();
    }
}
