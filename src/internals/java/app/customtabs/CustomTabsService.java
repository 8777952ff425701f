/*
 * Defines a binder interface with two boolean calls and a client-side Proxy that sends them to a
 * remote service. Each Proxy method writes the interface token and its argument into a Parcel,
 * calls transact with a fixed code, rethrows any remote exception and reads one int as the result.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {

	public boolean newSession(SessionCallback callback) throws RemoteException;

	public boolean warmup( long flags) throws RemoteException;

	static abstract class Stub extends Binder implements CustomTabsService
	{
		public static final int NONE = 0;

		public static class Proxy implements CustomTabsService
		{
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			/**
			 * The callback must be a SessionCallback.Stub; any other implementation fails the cast
			 * before the transaction is sent.
			 */
			@Override
			public boolean newSession(SessionCallback callback) throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					data.writeStrongBinder((SessionCallback.Stub)callback);
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					// Any nonzero reply int means true; zero leaves result false.
					if(reply.readInt() != 0) {
						result = true;
					}
				} finally {
					// Runs even when transact or readException throws, so both parcels go back to
					// the pool.
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public boolean warmup(long flags) throws RemoteException {
				boolean result = false;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					data.writeLong(flags);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					if(reply.readInt() != 0) {
						result = true;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
		}
	}
}
