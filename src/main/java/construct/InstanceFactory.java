/*
 * Declares one factory method, createEnumSet, whose result is typed only as Object.
 */
package construct;

public interface InstanceFactory {
    Object createEnumSet();
}
