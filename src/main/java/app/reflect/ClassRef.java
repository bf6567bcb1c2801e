/*
 * Class reference that adds an instance test and a qualified name to Kotlin's declaration
 * container.
 */
package app.reflect;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KDeclarationContainer;

public interface ClassRef<T> extends KDeclarationContainer, KAnnotatedElement {

   boolean isInstance(Object value);

   String getQualifiedName();
}
