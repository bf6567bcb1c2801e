package app.property;

/** A subclass of {@link Property} for float values. */
public abstract class FloatProperty<T> extends Property<T, Float> {

  /**
   * @param name The name of the property.
   */
  public FloatProperty(String name) {
    super(Float.class, name);
  }

  public abstract void setFloat(T object, float value);

  /**
   * Final, so subclasses implement setFloat instead of this boxed form.
   */
  @Override
  public final void setValue(T object, Float value) {
    // A null value throws NullPointerException on unboxing; setFloat never sees null.
    setFloat(object, value);
  }
}
