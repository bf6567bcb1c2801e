// Stand-in for the data binding runtime's DataBindingComponent (library not served): the marker
// type that generated bindings pass along for component-scoped binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
