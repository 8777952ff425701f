/*
 * Client-side proxy that passes the binder and the ObjectWrapper descriptor to BaseProxy.
 */
package app.dynamic;

import android.os.IBinder;

import app.binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements ObjectWrapper {


	public ObjectWrapperProxy(IBinder binder) {
		super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
	}

}
