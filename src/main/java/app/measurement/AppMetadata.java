/*
 * Holds one immutable snapshot of an app's measurement settings and counters and writes it into a
 * Parcel in the SafeParcel layout, where each value follows a header carrying its field id. Two
 * constructors fill the same final fields. The first checks packageName and turns an empty
 * appInstanceId into null, while the second copies every argument unchanged. writeToParcel emits
 * all fields inside one outer section in ascending id order, and the second constructor's
 * parameters follow that same id order. Rebuilding an instance from a Parcel goes through CREATOR.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.Preconditions;
import app.parcel.AbstractParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable app metadata.
 */
public final class AppMetadata extends AbstractParcelable {
    /**
     * Parcelable.Creator that Android looks up through this public static field when it rebuilds
     * an AppMetadata from a Parcel.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new ParcelCreator(10);
    /**
     * All fields are public and final, but userPropertyNames keeps the caller's list reference, so
     * later changes to that list show up here.
     */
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
    /**
     * Boxed so it can be null. A null value leaves field 21 out of the parcel, while true or false
     * is written as 1 or 0.
     */
    public final Boolean adPersonalization;
    public final long lastEventTime;
    /**
     * Raw list handed to Parcel.writeStringList, so every element must be a String or writing
     * fails with a ClassCastException. A null list leaves field 23 out.
     */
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
        // Only this constructor checks packageName; the second one stores whatever it receives.
        Preconditions.checkNotEmpty(packageName);
        this.packageName = packageName;
        // TextUtils.isEmpty is true for both null and "", so either becomes null here. For
        // example, "" yields null while "a1" is kept as is.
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
     * Stores every argument unchanged, with no packageName check and no mapping of an empty
     * appInstanceId to null. Its parameters run in the same order as the field ids in
     * writeToParcel. That puts creationTime after the two booleans here, but fourth in the other
     * constructor. Several parameters are longs, so passing a value in the wrong long slot still
     * compiles.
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

    /**
     * Writes one header plus payload per field. For fixed-size values, writeHeader takes the
     * payload length in bytes, 8 for a long and 4 for an int, and that length must match the write
     * that follows it.
     */
    @Override 
    public final void writeToParcel(Parcel out, int flags) {
        // Opens the outer section. The finishVariableData call at the end must close it, and it must
        // stay the last write.
        int start = SafeParcelWriter.beginVariableData(out, 20293);
        // Strings go through writeString, which writes its own header. The ids follow the second
        // constructor's parameter order.
        SafeParcelWriter.writeString(out, 2, this.packageName);
        SafeParcelWriter.writeString(out, 3, this.appInstanceId);
        SafeParcelWriter.writeString(out, 4, this.gmpAppId);
        SafeParcelWriter.writeString(out, 5, this.appVersion);
        SafeParcelWriter.writeHeader(out, 6, 8);
        out.writeLong(this.firstLoginTime);
        SafeParcelWriter.writeHeader(out, 7, 8);
        out.writeLong(this.lastLoginTime);
        SafeParcelWriter.writeString(out, 8, this.installerPackage);
        SafeParcelWriter.writeHeader(out, 9, 4);
        // Booleans have no write call of their own here, so each one goes out as a 4-byte int: 1
        // for true, 0 for false.
        out.writeInt(this.measurementEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(out, 10, 4);
        out.writeInt(this.dataCollectionEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(out, 11, 8);
        out.writeLong(this.creationTime);
        SafeParcelWriter.writeString(out, 12, this.appName);
        // The ids are not contiguous: 13, 17, 20 and 33 are never written in this method.
        SafeParcelWriter.writeHeader(out, 14, 8);
        out.writeLong(this.sessionTimeout);
        SafeParcelWriter.writeHeader(out, 15, 4);
        out.writeInt(this.sessionCount);
        SafeParcelWriter.writeHeader(out, 16, 4);
        out.writeInt(this.adStorageEnabled ? 1 : 0);
        SafeParcelWriter.writeHeader(out, 18, 4);
        out.writeInt(this.analyticsStorageEnabled ? 1 : 0);
        SafeParcelWriter.writeString(out, 19, this.dynamicConfigHash);
        // Written only when set. Boolean.FALSE yields header 21 followed by 0, while null writes
        // neither header nor value, so field 21 is simply missing from the parcel.
        if (this.adPersonalization != null) {
            SafeParcelWriter.writeHeader(out, 21, 4);
            out.writeInt(this.adPersonalization ? 1 : 0);
        }
        SafeParcelWriter.writeHeader(out, 22, 8);
        out.writeLong(this.lastEventTime);
        if (this.userPropertyNames != null) {
            // Nested section for field 23. beginVariableData returns the position that the
            // matching finishVariableData needs to close this list. It is kept apart from the
            // outer start.
            int listStart = SafeParcelWriter.beginVariableData(out, 23);
            out.writeStringList(this.userPropertyNames);
            SafeParcelWriter.finishVariableData(out, listStart);
        }
        SafeParcelWriter.writeString(out, 24, this.dynamicConfigVersion);
        SafeParcelWriter.writeString(out, 25, this.campaignName);
        SafeParcelWriter.writeString(out, 26, this.campaignSource);
        SafeParcelWriter.writeString(out, 27, this.campaignMedium);
        SafeParcelWriter.writeHeader(out, 28, 4);
        out.writeInt(this.isNewInstall ? 1 : 0);
        SafeParcelWriter.writeHeader(out, 29, 8);
        out.writeLong(this.lastInstallTime);
        SafeParcelWriter.writeHeader(out, 30, 4);
        out.writeInt(this.appLaunchCount);
        SafeParcelWriter.writeString(out, 31, this.appStoreId);
        SafeParcelWriter.writeHeader(out, 32, 4);
        out.writeInt(this.versionCode);
        SafeParcelWriter.writeHeader(out, 34, 8);
        out.writeLong(this.minimumSessionDuration);
        SafeParcelWriter.writeString(out, 35, this.countryCode);
        SafeParcelWriter.writeString(out, 36, this.languageCode);
        SafeParcelWriter.writeHeader(out, 37, 8);
        out.writeLong(this.sampleRate);
        SafeParcelWriter.writeHeader(out, 38, 4);
        out.writeInt(this.trackingSdkVersion);
        SafeParcelWriter.finishVariableData(out, start);
    }
}
