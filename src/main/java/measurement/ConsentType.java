/*
 * Names the two storage kinds that a consent setting can apply to.
 */
package measurement;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
