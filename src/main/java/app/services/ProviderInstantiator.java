package app.services;

import java.util.ServiceConfigurationError;

/** Utility for service providers: return a new instance for the specified class. */
public final class ProviderInstantiator {
	/**
	 * Creates a new instance for the specified class using the default constructor.
	 *
	 * @param providerClass  class from which a new instance is created
	 * @param spiClass   SPI class
	 */
	public static <T> T instantiateProvider(Class<?> providerClass, Class<T> spiClass) {
		try {
			// A public no-argument constructor is required. ClassCastException from asSubclass and
			// any constructor failure both become ServiceConfigurationError.
			return providerClass.asSubclass(spiClass).getConstructor().newInstance();
		} catch (Exception e) {
			throw new ServiceConfigurationError(
					"Provider " + providerClass.getName() + " could not be instantiated.", e);
		}
	}
}
