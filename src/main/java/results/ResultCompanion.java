/*
 * Empty final class whose instance ResultBox keeps as COMPANION.
 */
package results;

public final class ResultCompanion {
}
