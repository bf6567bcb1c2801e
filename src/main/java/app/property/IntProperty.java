package app.property;

/** A subclass of {@link Property} for int values. */
public abstract class IntProperty<T> extends Property<T, Integer> {

  /**
   * @param name The name of the property.
   */
  public IntProperty(String name) {
    super(Integer.class, name);
  }

  public abstract void setInt(T object, int value);

  /**
   * Final, so subclasses implement setInt instead of this boxed form.
   */
  @Override
  public final void setValue(T object, Integer value) {
    // A null value throws NullPointerException here; setInt never receives null.
    setInt(object, value.intValue());
  }
}
