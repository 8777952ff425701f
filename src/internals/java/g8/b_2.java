/*
 * Subclasses put their work in a(). run() renames the current thread to j, which is computed once
 * in the constructor, and the finally block restores the previous name even when a() throws.
 */
package g8;

/**
 * Runnable implementation which always sets its thread name.
 */
public abstract class b_2 implements Runnable {
   public final String j;

   public b_2(String format, Object... args) {
      this.j = c_2.m(format, args);
   }

   @Override
   public final void run() {
      String oldName = Thread.currentThread().getName();
      Thread.currentThread().setName(j);
      try {
         a();
      } finally {
         Thread.currentThread().setName(oldName);
      }
   }

   public abstract void a();
}
