/*
 * Asks a ModuleService's remote proxy to cancel downloads for a list of module names, running as a
 * RemoteTask. The constructor stores the service, names and listener, and cancelDownloads2 builds
 * one request from the names and passes a ServiceCallback that reports the later outcome to that
 * listener.
 */
package app.modules;

import android.os.Bundle;
import android.os.RemoteException;

import app.internal.RemoteTask;
import app.tasks.TaskSource;

import java.util.ArrayList;
import java.util.List;

public final class CancelDownloadsTask extends RemoteTask {
  public final ModuleService service;
  public final List<String> moduleNames;
  public final TaskSource listener;

  @Override
  public final void cancelDownloads2() {
    // Each name goes into its own Bundle under "module_name". An empty list sends an empty
    // request.
    ArrayList<Bundle> arrayList = new ArrayList(moduleNames.size());
    for (String string : moduleNames) {
      Bundle bundle = new Bundle();
      bundle.putString("module_name", string);
      arrayList.add(bundle);
    }
    try {
      ModuleService moduleService = this.service;
      // The request carries the service's package name and default options, and the callback is
      // bound to the same service and listener.
      moduleService.connection.proxy.cancelDownloads(moduleService.packageName, arrayList, ModuleService.defaultOptions(), new ServiceCallback<>(this.service,
      this.listener, (byte[]) null));
    } catch (RemoteException e) {
      // A RemoteException is logged and fails the caller's task.
      ModuleService.logger.error(e, "cancelDownloads(%s)", this.moduleNames);
      this.listener.trySetException(new RuntimeException(e));
    }
  }

  public CancelDownloadsTask(ModuleService service, TaskSource task, List<String> moduleNames, TaskSource listener) {
    // The first TaskSource goes to RemoteTask, while the separately stored listener is the one
    // this class completes.
    super(task);
    this.service = service;
    this.moduleNames = moduleNames;
    this.listener = listener;
  }
}
