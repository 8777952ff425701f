/*
 * PermissionPost is a Runnable queued on the main looper; when it runs, it reads the owner's
 * callback and hands it the stored permission name through onGranted.
 */
package app.ui;

public final class PermissionPost implements Runnable {
  public final PermissionRequester owner;
  public final String permission;

  @Override
  public final void run() {
    PermissionRequester owner = this.owner;
    String permission = this.permission;
    owner.callback.onGranted(permission);
  }

  public PermissionPost(PermissionRequester owner, String permission) {
    this.owner = owner;
    this.permission = permission;
  }
}
