/*
 * Immutable pair of a library name and a version string, compared and hashed by both fields, so
 * two instances with equal strings act as the same key in sets and maps.
 */
package app.libversion;

import app.measurement.StringUtils;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected with NullPointerException; the library name is stored without
        // any check.
        if (version != null) {
            this.version = version;
            return;
        }
        throw new NullPointerException("Null version");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion libraryVersion = (LibraryVersion) obj;
        return this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes both field hashes with the multiplier 1000003, so it agrees with equals, which
        // compares the same two fields.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringUtils.buildString(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
