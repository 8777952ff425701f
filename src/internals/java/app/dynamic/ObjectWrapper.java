/*
 * Declares a binder interface whose Stub is tied to a fixed descriptor and whose asInterface turns
 * an IBinder into an ObjectWrapper.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import app.binder.BaseStub;

public interface ObjectWrapper extends IInterface {


	static abstract class Stub extends BaseStub implements ObjectWrapper {


		public Stub() {
			super("com.google.android.gms.dynamic.IObjectWrapper");
		}

		@RecentlyNonNull
		public static ObjectWrapper asInterface(@RecentlyNonNull IBinder binder) {
			if (binder == null) {
				return null;
			} else {
				// A binder in the same process returns its local object here, which is used
				// directly; any other binder is wrapped in an ObjectWrapperProxy.
				IInterface iface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
				if (iface instanceof ObjectWrapper) {
					return (ObjectWrapper)iface;
				} else {
					return new ObjectWrapperProxy(binder);
				}
			}
		}

	}
}
