/*
 * Cache contract with full and level-based clearing, storing values and reading them back by int
 * id and class.
 */
package app.bitmap;

@SuppressWarnings("unused")
public interface MemoryCache {

    void clearMemory();

    void trimMemory(int level);


    <T> void put(T key);

    <T> T getExact(int id, final Class<T> dataClass);


    <T> T get(int id, Class<T> referentialDataClass);
}
