/*
 * Abstract view of a module, giving its path, name and error code.
 */
package app.modules;

public abstract class ModuleInfo {
  public abstract String getPath();

  public abstract String getName();

  public abstract int getErrorCode();
}
