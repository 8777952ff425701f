// Stand-in for the store services' task completion listener, under its first-commit name.
package x4;

import playtasks.PlayTask;

public interface a_2<T> {

    void a(PlayTask<T> task);
}
