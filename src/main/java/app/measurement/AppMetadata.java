package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.Preconditions;
import app.parcel.AbstractParcelable;

import com.google.android.gms.internal.measurement.b2_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable app metadata.
 */
public final class AppMetadata extends AbstractParcelable {
    /**
     * Each value is tagged with a field id. Ids 1, 13, 17, 20 and 33 are never written, so a new
     * field needs an id not yet in use.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new ParcelCreator(10);
    public final long creationTime;
    public final String packageName;
    public final String appInstanceId;
    public final String gmpAppId;
    public final String appVersion;
    public final long firstLoginTime;
    public final long lastLoginTime;
    public final String installerPackage;
    public final boolean measurementEnabled;
    public final boolean dataCollectionEnabled;
    public final String appName;
    public final long sessionTimeout;
    public final int sessionCount;
    public final boolean adStorageEnabled;
    public final boolean analyticsStorageEnabled;
    public final String dynamicConfigHash;
    public final Boolean adPersonalization;
    public final long lastEventTime;
    public final List userPropertyNames;
    public final String dynamicConfigVersion;
    public final String campaignName;
    public final String campaignSource;
    public final String campaignMedium;
    public final boolean isNewInstall;
    public final long lastInstallTime;
    public final int appLaunchCount;
    public final String appStoreId;
    public final int versionCode;
    public final long minimumSessionDuration;
    public final String countryCode;
    public final String languageCode;
    public final long sampleRate;
    public final int trackingSdkVersion;

    /**
     * Constructs an {@code AppMetadata} with all fields.
     *
     * <p>{@code packageName} must not be empty; an empty {@code appInstanceId}
     * is stored as {@code null}.
     */
    public AppMetadata(
            String packageName,
            String appInstanceId,
            String gmpAppId,
            long creationTime,
            String appVersion,
            long firstLoginTime,
            long lastLoginTime,
            String installerPackage,
            boolean measurementEnabled,
            boolean dataCollectionEnabled,
            String appName,
            long sessionTimeout,
            int sessionCount,
            boolean adStorageEnabled,
            boolean analyticsStorageEnabled,
            String dynamicConfigHash,
            Boolean adPersonalization,
            long lastEventTime,
            List userPropertyNames,
            String dynamicConfigVersion,
            String campaignName,
            String campaignSource,
            String campaignMedium,
            boolean isNewInstall,
            long lastInstallTime,
            int appLaunchCount,
            String appStoreId,
            int versionCode,
            long minimumSessionDuration,
            String countryCode,
            String languageCode,
            long sampleRate,
            int trackingSdkVersion) {
        super(0);
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        // Both null and "" end up as null.
        this.appInstanceId = true == TextUtils.isEmpty(appInstanceId) ? null : appInstanceId;
        this.gmpAppId = gmpAppId;
        this.creationTime = creationTime;
        this.appVersion = appVersion;
        this.firstLoginTime = firstLoginTime;
        this.lastLoginTime = lastLoginTime;
        this.installerPackage = installerPackage;
        this.measurementEnabled = measurementEnabled;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.appName = appName;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.adStorageEnabled = adStorageEnabled;
        this.analyticsStorageEnabled = analyticsStorageEnabled;
        this.dynamicConfigHash = dynamicConfigHash;
        this.adPersonalization = adPersonalization;
        this.lastEventTime = lastEventTime;
        this.userPropertyNames = userPropertyNames;
        this.dynamicConfigVersion = dynamicConfigVersion;
        this.campaignName = campaignName;
        this.campaignSource = campaignSource;
        this.campaignMedium = campaignMedium;
        this.isNewInstall = isNewInstall;
        this.lastInstallTime = lastInstallTime;
        this.appLaunchCount = appLaunchCount;
        this.appStoreId = appStoreId;
        this.versionCode = versionCode;
        this.minimumSessionDuration = minimumSessionDuration;
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.sampleRate = sampleRate;
        this.trackingSdkVersion = trackingSdkVersion;
    }

    /**
     * This constructor does no checks: packageName is not validated and an empty appInstanceId is
     * kept. Its parameter order also differs from the other constructor. Here appVersion comes
     * fourth and creationTime tenth, and userPropertyNames must be an ArrayList. Because the types
     * differ by position, moving a long or String argument silently selects the other overload or
     * fails to compile.
     */
    public AppMetadata(String packageName, String appInstanceId, String gmpAppId, String appVersion, long firstLoginTime, long lastLoginTime, String installerPackage, boolean measurementEnabled, boolean dataCollectionEnabled, long creationTime, String appName, long sessionTimeout, int sessionCount, boolean adStorageEnabled, boolean analyticsStorageEnabled, String dynamicConfigHash, Boolean adPersonalization, long lastEventTime, ArrayList userPropertyNames, String dynamicConfigVersion, String campaignName, String campaignSource, String campaignMedium, boolean isNewInstall, long lastInstallTime, int appLaunchCount, String appStoreId, int versionCode, long minimumSessionDuration, String countryCode, String languageCode, long sampleRate, int trackingSdkVersion) {
        super(0);
        this.packageName = packageName;
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
        this.creationTime = creationTime;
        this.appVersion = appVersion;
        this.firstLoginTime = firstLoginTime;
        this.lastLoginTime = lastLoginTime;
        this.installerPackage = installerPackage;
        this.measurementEnabled = measurementEnabled;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.appName = appName;
        this.sessionTimeout = sessionTimeout;
        this.sessionCount = sessionCount;
        this.adStorageEnabled = adStorageEnabled;
        this.analyticsStorageEnabled = analyticsStorageEnabled;
        this.dynamicConfigHash = dynamicConfigHash;
        this.adPersonalization = adPersonalization;
        this.lastEventTime = lastEventTime;
        this.userPropertyNames = userPropertyNames;
        this.dynamicConfigVersion = dynamicConfigVersion;
        this.campaignName = campaignName;
        this.campaignSource = campaignSource;
        this.campaignMedium = campaignMedium;
        this.isNewInstall = isNewInstall;
        this.lastInstallTime = lastInstallTime;
        this.appLaunchCount = appLaunchCount;
        this.appStoreId = appStoreId;
        this.versionCode = versionCode;
        this.minimumSessionDuration = minimumSessionDuration;
        this.countryCode = countryCode;
        this.languageCode = languageCode;
        this.sampleRate = sampleRate;
        this.trackingSdkVersion = trackingSdkVersion;
    }

    @Override 
    public final void writeToParcel(Parcel out, int flags) {
        // Opens the outer section. The H call at the end must close it, and it must stay the last
        // write.
        int start = b2_2.D(out, 20293);
        b2_2.z(out, 2, this.packageName);
        b2_2.z(out, 3, this.appInstanceId);
        b2_2.z(out, 4, this.gmpAppId);
        b2_2.z(out, 5, this.appVersion);
        // Fixed-size fields declare their byte length in the header: 8 for a long, 4 for an int.
        // Each header must be followed by exactly that many bytes.
        b2_2.I(out, 6, 8);
        out.writeLong(this.firstLoginTime);
        b2_2.I(out, 7, 8);
        out.writeLong(this.lastLoginTime);
        b2_2.z(out, 8, this.installerPackage);
        b2_2.I(out, 9, 4);
        // Booleans are written as an int, 1 for true and 0 for false.
        out.writeInt(this.measurementEnabled ? 1 : 0);
        b2_2.I(out, 10, 4);
        out.writeInt(this.dataCollectionEnabled ? 1 : 0);
        b2_2.I(out, 11, 8);
        out.writeLong(this.creationTime);
        b2_2.z(out, 12, this.appName);
        b2_2.I(out, 14, 8);
        out.writeLong(this.sessionTimeout);
        b2_2.I(out, 15, 4);
        out.writeInt(this.sessionCount);
        b2_2.I(out, 16, 4);
        out.writeInt(this.adStorageEnabled ? 1 : 0);
        b2_2.I(out, 18, 4);
        out.writeInt(this.analyticsStorageEnabled ? 1 : 0);
        b2_2.z(out, 19, this.dynamicConfigHash);
        // When adPersonalization is null, field 21 is left out entirely, so a missing field stands
        // apart from an explicit false.
        Boolean bool = this.adPersonalization;
        if (bool != null) {
            b2_2.I(out, 21, 4);
            out.writeInt(bool.booleanValue() ? 1 : 0);
        }
        b2_2.I(out, 22, 8);
        out.writeLong(this.lastEventTime);
        List list = this.userPropertyNames;
        // A null list is omitted. Otherwise it gets its own length-delimited section, because its
        // byte size is known only after writing.
        if (list != null) {
            int listStart = b2_2.D(out, 23);
            out.writeStringList(list);
            b2_2.H(out, listStart);
        }
        b2_2.z(out, 24, this.dynamicConfigVersion);
        b2_2.z(out, 25, this.campaignName);
        b2_2.z(out, 26, this.campaignSource);
        b2_2.z(out, 27, this.campaignMedium);
        b2_2.I(out, 28, 4);
        out.writeInt(this.isNewInstall ? 1 : 0);
        b2_2.I(out, 29, 8);
        out.writeLong(this.lastInstallTime);
        b2_2.I(out, 30, 4);
        out.writeInt(this.appLaunchCount);
        b2_2.z(out, 31, this.appStoreId);
        b2_2.I(out, 32, 4);
        out.writeInt(this.versionCode);
        b2_2.I(out, 34, 8);
        out.writeLong(this.minimumSessionDuration);
        b2_2.z(out, 35, this.countryCode);
        b2_2.z(out, 36, this.languageCode);
        b2_2.I(out, 37, 8);
        out.writeLong(this.sampleRate);
        b2_2.I(out, 38, 4);
        out.writeInt(this.trackingSdkVersion);
        b2_2.H(out, start);
    }
}
