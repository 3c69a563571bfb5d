/*
 * Declares a call that receives a ResultCompleter and returns an untyped value.
 */
package futures;

public interface CompleterResolver {
    Object setFutureResult(ResultCompleter completer);
}
