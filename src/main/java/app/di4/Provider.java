package app.di4;

import app.inject.BaseProvider;

/**
 * Joins this package's Provider type with BaseProvider and adds no methods.
 */
public interface Provider <T> extends BaseProvider<T> {
}
