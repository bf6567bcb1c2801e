package app.di4;

/**
 * Joins this package's Provider type with javax.inject.Provider and adds no methods.
 */
public interface Provider <T> extends javax.inject.Provider<T> {
}
