package com.obrano.wand.common.dto;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This Map implementation allows multiple values per one key.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class LinkedMultiValueMap<K, V> extends LinkedHashMap<K, List<V>> implements Serializable {

  public LinkedMultiValueMap() {
    // Copies an empty map, so this one starts empty and keeps keys in insertion order.
    super(new LinkedHashMap<K, List<V>>());
  }

  public void add(K key, V value) {
    List<V> values = get(key);
    if (values == null) {
      values = new LinkedList<V>();
      put(key, values);
    }
    values.add(value);
  }

  public V getFirstValue(K key) {
    List<V> values = get(key);
    if (values != null) {
      // Throws if the key maps to an empty list; add never creates one, but put can.
      return values.get(0);
    }
    return null;
  }

  /**
   * Called once a batch of adds and puts is done: drops keys left mapped to no values, so that
   * getFirstValue never meets an empty list.
   */
  public void applyUpdates() {
    Iterator<Map.Entry<K, List<V>>> it = entrySet().iterator();
    while (it.hasNext()) {
      List<V> values = it.next().getValue();
      if (values == null || values.isEmpty()) {
        it.remove();
      }
    }
  }

  /**
   * Values come out grouped by key in key insertion order, each group in the order it was added.
   */
  public LinkedList<V> flatValues() {
    LinkedList<V> list = new LinkedList<V>();
    for (Map.Entry<K, List<V>> entry : this.entrySet()) {
      list.addAll(entry.getValue());
    }
    return list;
  }

  public LinkedMultiValueMap(int initialCapacity) {
    super(new LinkedHashMap<K, List<V>>(initialCapacity));
  }
}
