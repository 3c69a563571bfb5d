/*
 * Unchecked exception for JSON problems that carries only a message, with no cause.
 */
package json;

public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }
}
