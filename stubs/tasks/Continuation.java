// Stand-in for the Play services task Continuation: the next step, given the finished task.
package tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
