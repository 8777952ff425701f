// Stand-in for the Play services task SuccessContinuation: the next step, given a successful result.
package tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result) throws Exception;
}
