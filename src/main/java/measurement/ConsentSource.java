/*
 * Sources of a consent setting; codes run from '0' to '4', so MANIFEST is '3'.
 */
package measurement;

public enum ConsentSource {
    UNSET,
    TCF,
    API,
    MANIFEST,
    INITIALIZATION;

    /** One character per source: its position, '0' for UNSET. */
    public final char code = (char) ('0' + ordinal());
}
