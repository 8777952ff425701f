/*
 * Process-wide static GL handles; as static ints, each reads 0 until it is assigned.
 */
package app.modules;

/**
 * The GL program and its attribute and uniform locations, set when the surface is created.
 */
public final class ShaderHandles {
    public static int program;
    public static int positionAttrib;
    public static int uvAttrib;
    public static int textureUniform;
}
