/*
 * Exposes one shared ResultCompanion instance through a static field.
 */
package results;

public final class ResultBox {
    public static final ResultCompanion COMPANION = new ResultCompanion();
}
