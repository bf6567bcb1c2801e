package app.property;

/** An abstract class that defines a property and implements common property operations. */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Property<T, V> {

  private final String name;
   private final Class<V> valueType;

  /**
   * Creates a property.
   *
   * @param name The name of the property.
   */
  public Property(Class<V> type, String name) {
    this.name = name;
    this.valueType = type;
  }

  /** Returns the name of this property. */
  public String getName() {
    return name;
  }

    /**
     * Sets the value to <code>object</code>. The default implementation will fail with a
     * <code>UnsupportedOperationException</code>. Subclasses might choose to support this
     * operation by overriding it.
     *
     * @param object The object to set.
     * @param value The value to set.
     */
    public void setValue(T object, V value) {
        // Read-only unless overridden. FloatProperty and IntProperty replace this with final
        // versions that unbox and delegate.
        throw new UnsupportedOperationException("Property " + getName() + " is read-only");
    }

    /**
     * Gets the value from <code>object</code>.
     *
     * @param object The object to get.
     * @return The value of this property.
     */
    public abstract V getValue(T object);

}
