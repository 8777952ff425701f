/*
 * An AudioPlayer subclass that carries a module name, an error code and a byte total alongside the
 * code and message passed to its superclass.
 */
package app.modules;

import app.ads.AudioPlayer;

public final class ModuleFailure extends AudioPlayer {
  public final long totalBytes;
  public final int errorCode;
  public final String moduleName;

  public ModuleFailure(int code, String message, int errorCode, long totalBytes, String moduleName) {
    super(code, message);
    this.errorCode = errorCode;
    this.totalBytes = totalBytes;
    this.moduleName = moduleName;
  }
}
