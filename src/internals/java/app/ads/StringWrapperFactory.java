/*
 * Maps String values to new StringWrapper objects through one shared mapper instance.
 */
package app.ads;

public final class StringWrapperFactory implements ValueMapper {
    public static final StringWrapperFactory instance = new StringWrapperFactory();

    @Override
    public final Object apply(Object obj) {
        // A non-String argument throws ClassCastException here, while null passes the cast.
        return new StringWrapper((String) obj, 1);
    }
}
