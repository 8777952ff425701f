/*
 * Abstract class whose static field a holds one shared instance, through which callers add a
 * header name and value, get a connection or socket from a pool for an address, and map an
 * IOException for a call.
 */
package g8;

import f8.e0_2;
import f8.g_2;
import f8.p_2;

import i8.e_2;

import java.io.IOException;
import java.net.Socket;

import javax.annotation.Nullable;

public abstract class a_2 {
   public static a_2 a;

   public abstract void a(p_2.a_2 headers, String header, String value);

   public abstract i8.c_2 c(g_2 connectionPool, f8.a_2 address,
       e_2 streamAllocation, e0_2 route);

   public abstract Socket b(
       g_2 connectionPool, f8.a_2 address, e_2 streamAllocation);

   @Nullable
   public abstract IOException d(f8.d_2 call, @Nullable IOException e);
}
