/*
 * Declares the two ways to answer a channel call; error takes the details first, then the code and
 * the message.
 */
package replies;

// Reply to a channel call: a result or an error.
public interface Reply {
    void success(Object result);

    void error(Object details, String code, String message);
}
