/*
 * Abstract base requiring subclasses to supply a text description and a class object.
 */
package app.types;

public abstract class TypedDescriptor<T extends TypedDescriptor<T>> {

    public TypedDescriptor () {
    }

    public abstract  String describe ();


    public abstract Class<?> getType();


}
