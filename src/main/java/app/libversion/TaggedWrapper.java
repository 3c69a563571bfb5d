/*
 * Bundles many unrelated adapters into one class: the int kind fixed at construction records which
 * role an instance plays, and value holds the object that role works on, such as a messenger, a
 * consent map, a session service, a connectivity manager or a set of library versions. Each method
 * casts value to the type it needs and forwards to it, so calling a method that does not match how
 * the instance was built fails at the cast, or on a null value. The OptionReader methods all
 * delegate to StringUtils with this wrapper, whose getRegistry returns OptionBundle.EMPTY. The
 * constructors pick value by kind, either building it directly or looking it up from a quirk list.
 */
package app.libversion;

import activityresult.ActivityOutcome;
import activityresult.ResultCallback;

import analytics.EventReceiver;

import app.pipeline.MultiTaskCallback;

import camera.CameraUseCase;
import camera.CaptureUseCase;

import camerautil.AeModes;

import chain.ChainedFuture;
import chain.CombinedFuture;

import checks.Preconditions;

import config.ConfigOption;
import config.MutableOptionBundle;
import config.ObjectHolder;
import config.OptionBundle;
import config.OptionDefaults;
import config.OptionReader;
import config.OptionRegistry;
import config.Priority;

import connector.EventConnector;

import construct.InstanceFactory;

import continuation.Resumable;

import coroutine.CancellableTask;

import coroutineutil.CoroutineUtils;

import crash.CrashController;

import engine.EngineMessenger;

import errors.ErrorReporter;

import flow.ConsumerCallback;
import flow.DataFlow;
import flow.FlowSink;

import flowops.MappingCollector;

import fragment.FragmentController;
import fragment.HostedFragment;
import fragment.LaunchedFragment;

import futures.CompleterResolver;
import futures.ResultCompleter;

import intrinsics.CoroutineState;

import json.JsonException;

import logging.Logger;

import app.measurement.AppRuntime;
import measurement.ConsentSource;
import measurement.ConsentType;
import measurement.EventLogger;
import measurement.MeasurementLog;
import app.measurement.OptionCallback;
import app.measurement.PreferenceHost;
import measurement.SessionService;
import app.measurement.StringUtils;

import messaging.BinaryMessenger;
import messaging.EventSink;
import messaging.MessageHandler;
import messaging.QueueOptions;
import messaging.ReplyCallback;
import messaging.StreamHandler;

import quirks.DeviceQuirkList;

import quirkset.QuirkSet;

import results.ResultBox;
import results.ResultCompanion;


import streams.StreamBridge;

import target.TargetOptions;

import tasks.FailureListener;
import tasks.TaskContinuation;
import tasks.TaskImpl;

import tasksupport.ThreadUtils;

import time.ClockSource;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

public final class TaggedWrapper implements DataFlow, InstanceFactory, OptionReader, CompleterResolver, ResultCallback, FailureListener, StreamHandler, EventReceiver, TaskContinuation, BinaryMessenger, OnCompleteListener {

    public static volatile TaggedWrapper instance;
    /**
     * Only toString, setFutureResult and the constructors branch on this; every other method
     * ignores it and relies on the runtime type of value.
     */
    public final int kind;
    /**
     * Not final because the int constructors assign it per kind; kind 14 leaves it null.
     */
    public Object value;
    public TaggedWrapper(int i, Object wrapper) {
        this.kind = i;
        this.value = wrapper;
    }

    /**
     * Maps capabilities to labels checked in a fixed order (wifi, ethernet, vpn, mobile,
     * bluetooth), so several can apply at once; capabilities with transports 1 and 4 yield [wifi,
     * vpn].
     */
    public static ArrayList transportTypes(NetworkCapabilities networkCapabilities){
        ArrayList<String> arrayList = new ArrayList<>();
        // A null capabilities object, or one without internet capability, short-circuits to the
        // single label none before any transport is checked.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            arrayList.add("none");
            return arrayList;
        }
        // Transport 1 or 5 both map to wifi, and the combined test means at most one wifi entry is
        // added.
        if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
            arrayList.add("wifi");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            arrayList.add("ethernet");
        }
        if (networkCapabilities.hasTransport(4)) {
            arrayList.add("vpn");
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            arrayList.add("mobile");
        }
        if (networkCapabilities.hasTransport(2)) {
            arrayList.add("bluetooth");
        }
        // With internet capability present but none of the transports above matched, the result is
        // [other].
        if (arrayList.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            arrayList.add("other");
        }
        if (arrayList.isEmpty()){
            arrayList.add("none");
        }
        return arrayList;
    }
    @Override
    public final Set getKeySet() {
        // Delegates to the shared StringUtils helper with this wrapper as the reader; getValue,
        // getValues, setValue, containsKey, retrieveOption and resolve follow the same pattern.
        return StringUtils.keySet(this);
    }

    /**
     * Same as publishWithCallback with a null reply callback.
     */
    @Override
    public final void publish(String str, ByteBuffer byteBuffer) {
        ((EngineMessenger) value).publishWithCallback(str, byteBuffer, null);
    }

    @Override
    public final void setListener(MultiTaskCallback engineTaskQueue) {
        // Delegates entirely to StringUtils with this wrapper and the given queue callback.
        StringUtils.setListener(this, engineTaskQueue);
    }

    @Override
    public final void publishWithCallback(String str, ByteBuffer byteBuffer, ReplyCallback reply) {
        ((EngineMessenger) value).publishWithCallback(str, byteBuffer, reply);
    }

    /**
     * value must be an EventConnector; the bundle is logged under the fixed origin clx with the
     * event name _ae.
     */
    @Override
    public final void logAnalyticsEvent(Bundle bundle) {
        ((EventConnector) value).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final Object createEnumSet() {
        // value holds a reflected Type; a ParameterizedType such as EnumSet<Color> gives
        // EnumSet.noneOf(Color.class), an empty set of that enum.
        Type type = (Type) value;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            // A wildcard or type-variable argument is not a Class and so ends in the JsonException
            // below.
            if (type2 instanceof Class) {
                return EnumSet.noneOf((Class) type2);
            }
            throw new JsonException("Invalid EnumSet type: " + type.toString());
        }
        // A raw, non-parameterized type also ends here.
        throw new JsonException("Invalid EnumSet type: " + type.toString());
    }

    @Override
    public final Task sendCachedReports(Object appSettings) {
        // Null settings still return a completed task with a null result, so anything chained on
        // it continues instead of failing.
        if (appSettings == null){
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return ThreadUtils.forResult(null);
        }
        ConsumerCallback consumerCallback = (ConsumerCallback) value;
        // The controller is prepared before reports are sent, and reportsHandled is resolved only
        // after sendReports returns, so code waiting on it runs after the send was started.
        CrashController.prepare((CrashController) consumerCallback.target);
        CrashController controller = (CrashController) consumerCallback.target;
        controller.reportCoordinator.sendReports(controller.worker.executor, null);
        controller.reportsHandled.trySetResult(null);
        return ThreadUtils.forResult(null);
    }

    @Override
    public final void logError(Exception exc) {
        // Prints the stack trace locally, then forwards the exception to the reporter's sink under
        // the code ERROR with the exception's message, which may be null.
        exc.printStackTrace();
        ((ErrorReporter) value).sink.error(exc, "ERROR", exc.getMessage());
    }
    @Override
    public final Priority getValue(ConfigOption option) {
        return StringUtils.getValue(this, option);
    }
    @Override
    public final Set getValues(ConfigOption option) {
        return StringUtils.getValues(this, option);
    }
    @Override
    public final Object emitTo(FlowSink sink, Resumable continuation) {
        // The downstream sink is wrapped in a MappingCollector with argument 0 before the upstream
        // flow collects into it.
        Object outcome = ((ConsumerCallback) value).emitTo(new MappingCollector(sink, 0), continuation);
        // The suspension marker is handed straight back so the caller suspends too; any other
        // completion is reported as Unit.
        if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
    @Override
    public final Object setValue(ConfigOption option, Object obj) {
        return StringUtils.setValue(this, option, obj);
    }

    public final ArrayList getNetworkTypes() {
        int sdk = Build.VERSION.SDK_INT;
        // value must be a ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) value;
        // API 23 and newer
        if (sdk >= 23) {
            // On API 23 and newer the active network's capabilities decide the labels; null
            // capabilities come out as [none] through transportTypes.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            return transportTypes(connectivityManager.getNetworkCapabilities(activeNetwork));
        }
        // older APIs fall back to NetworkInfo
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        ArrayList arrayList = new ArrayList();
        // On the legacy path the result always holds exactly one label; no active network, or one
        // that is not connected, gives [none].
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            arrayList.add("none");
            return arrayList;
        }
        // Legacy type codes map as: 0, 4 and 5 to mobile; 1 and 6 to wifi; 7 to bluetooth; 9 to
        // ethernet; 17 to vpn; any other code to other.
        switch (activeNetworkInfo.getType()) {
            case 0:
            case 4:
            case 5:
                arrayList.add("mobile");
                return arrayList;
            case 1:
                arrayList.add("wifi");
                return arrayList;
            case 6:
                arrayList.add("wifi");
                return arrayList;
            case 7:
                arrayList.add("bluetooth");
                return arrayList;
            case 9:
                arrayList.add("ethernet");
                return arrayList;
            case 17:
                arrayList.add("vpn");
                return arrayList;
            default:
                arrayList.add("other");
                return arrayList;
        }
    }

    @Override
    public final boolean containsKey(ConfigOption option) {
        return StringUtils.containsKey(this, option);
    }

    /**
     * Wraps the HashSet in a read-only view while holding its monitor; the view is backed by the
     * set rather than copied, so later additions show through it.
     */
    public final Set getSynchronizedSet() {
        Set unmodifiableSet;
        synchronized (((HashSet)value)){
            unmodifiableSet = Collections.unmodifiableSet((HashSet)value);
        }
        return unmodifiableSet;
    }

    /**
     * Writes null for the reserved option into the registry from getRegistry and throws
     * ClassCastException if that call returns anything non-null.
     */
    public final void verifyConfig() {
        int defaultLevel = OptionDefaults.BASE;
        OptionBundle registry = (OptionBundle) getRegistry();
        if (registry.setValue(OptionReader.RESERVED_OPTION, null) != null)
        {
            throw new ClassCastException();
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // value must be a FragmentController; the outcome carries the result code and data to
        // deliver.
        ActivityOutcome outcome = (ActivityOutcome)obj;
        FragmentController manager = (FragmentController)this.value;
        // pollLast removes the most recently launched record, so results are matched to launches
        // last-in-first-out; the record is consumed even when its fragment is not found below.
        LaunchedFragment launched = (LaunchedFragment)manager.launchedFragments.pollLast();
        if (launched == null){
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String str = launched.who;
        // The fragment is looked up by its who key among active fragments only, so a fragment that
        // is no longer active receives no result.
        HostedFragment fragment = manager.store.findActiveFragment(str);
        if (fragment == null){
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + str);
            return;
        }
        fragment.deliverResult(launched.requestCode, outcome.resultCode, outcome.data);
    }

    /**
     * Returns true only when the torch quirk is present and the camera does not support AE mode 5:
     * quirk present on API 27 gives true, quirk present on API 28 with mode 5 supported gives
     * false, and no quirk gives false.
     */
    public final boolean shouldUseFlashTorch() {
        TorchFlashRequiredFor3aUpdateQuirk quirk = (TorchFlashRequiredFor3aUpdateQuirk)this.value;
        boolean z5 = false;
        if (quirk != null){
            int externalFlashAeMode;
            // Below API 28 external-flash support is treated as absent, so the torch is used
            // whenever the quirk exists.
            if (Build.VERSION.SDK_INT >= 28) {
                // AE mode 5 is ON_EXTERNAL_FLASH
                externalFlashAeMode = AeModes.supportedAeMode(quirk.a, 5) == 5 ? 1 : 0;
            } else {
                externalFlashAeMode = 0;
            }
            z5 = externalFlashAeMode == 0;
        }

        // The decision is logged at debug level on each call.
        Logger.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: " + z5);
        return z5;
    }

    // Drops the locked flash mode and re-applies the current one if they differ.
    public final void applyLockedFlashMode() {
        // value must be a CaptureUseCase.
        CaptureUseCase capture = (CaptureUseCase) value;
        AtomicReference lock = capture.lockedFlashMode;
        synchronized (lock) {
            // getAndSet(null) clears the locked mode in the same step that reads it, so only one
            // caller sees it and re-applies; locked 2 with a current mode of 0 calls
            // applyFlashMode, while nothing locked or an equal mode does nothing.
            Integer locked = (Integer) capture.lockedFlashMode.getAndSet(null);
            if (locked != null && locked.intValue() != capture.getFlashMode()) {
                capture.applyFlashMode();
            }
        }
    }

    /**
     * Clears the event sink on the bridge's state; setCallback stores it there and ignores its
     * first argument.
     */
    @Override
    public final void clearCallback() {
        ((StreamBridge) value).state.eventSink = null;
    }

    /**
     * Subscribes with no option callback; subscribeWith passes one through instead.
     */
    @Override
    public final void subscribe(String str, MessageHandler handler) {
        ((EngineMessenger) value).subscribeWith(str, handler, null);
    }

    @Override
    public final String toString() {
        // For kind 4 the result is 1 followed by one source code per ConsentType in enum order,
        // with UNSET's code for types missing from the map; every other kind falls back to
        // Object's identity string.
        switch (kind) {
            case 4:
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource fallback = ConsentSource.UNSET;
                    ConsentSource source = (ConsentSource) ((EnumMap) value).get(consentType);
                    if (source == null) {
                        source = fallback;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void subscribeWith(String str, MessageHandler handler, OptionCallback optionCallback) {
        ((EngineMessenger) value).subscribeWith(str, handler, optionCallback);
    }

    @Override
    public final void setCallback(Object unused, EventSink sink) {
        ((StreamBridge) value).state.eventSink = sink;
    }

    @Override
    public final Object retrieveOption(ConfigOption option) {
        return StringUtils.retrieveOption(this, option);
    }

    /**
     * Copies the given map into a fresh EnumMap keyed by ConsentType, so later setConsent calls
     * leave the caller's map untouched; kind is fixed at 4 so toString encodes it.
     */
    public TaggedWrapper(EnumMap enumMap) {
        this.kind = 4;
        EnumMap enumMap2 = new EnumMap(ConsentType.class);
        this.value = enumMap2;
        enumMap2.putAll(enumMap);
    }

    /**
     * Builds the value for each kind: 2 holds the ExtraCroppingQuirk from the device list, 4 an
     * empty consent map, 8 a new option bundle, 10 a nested kind-11 wrapper, 11 a new TaskImpl, 15
     * an ObjectHolder around a fresh lock object, 14 leaves value null, and any other kind gets
     * the empty HashSet that getSynchronizedSet and VersionSet expect.
     */
    public TaggedWrapper(int i) {
        this.kind = i;
        switch (i){
            case 2:
                ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) DeviceQuirkList.QUIRKS.get(ExtraCroppingQuirk.class);
                this.value = quirk;
                return;
            case 4:
                this.value = new EnumMap(ConsentType.class);
                return;
            case 8:
                // Kind 8 creates a bundle, then makes sure its target class is CameraUseCase and
                // that it has a target name.
                OptionBundle registry = MutableOptionBundle.create();
                this.value = registry;

                ConfigOption targetClassOption = TargetOptions.TARGET_CLASS;
                Object obj = null;
                // An IllegalArgumentException from retrieveOption is treated the same as a missing
                // value.
                try {
                    obj = registry.retrieveOption(targetClassOption);
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    // option not set
                }

                Class cls = (Class)obj;
                // A missing class or CameraUseCase is accepted and written as CameraUseCase; any
                // other class is rejected with the exception below.
                if (cls == null || cls.equals(CameraUseCase.class)) {
                    ConfigOption classOption = TargetOptions.TARGET_CLASS;
                    MutableOptionBundle options = (MutableOptionBundle) this.value;
                    options.insertOption(classOption, CameraUseCase.class);
                    ConfigOption nameOption = TargetOptions.TARGET_NAME;
                    Object obj2 = null;

                    try {
                        obj2 = options.retrieveOption(nameOption);
                    }
                    catch (IllegalArgumentException illegalArgumentException2) {
                        // option not set
                    }

                    // A name is generated only when none is set, as the canonical class name, a
                    // dash and a random UUID, so each instance gets a distinct name.
                    if (obj2 == null) {
                        String str = CameraUseCase.class.getCanonicalName() + "-" + UUID.randomUUID();
                        ConfigOption generatedNameOption = TargetOptions.TARGET_NAME;
                        options.insertOption(generatedNameOption, str);
                    }
                }
                else {
                    // The message embeds this, which for kind 8 prints Object's identity string.
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
                }
                return;
            case 10:
                this.value = new TaggedWrapper(11);
                return;
            case 11:
                this.value = new TaskImpl();
                return;
            case 14:
                return;
            case 15:
                Object lock = new Object();
                this.value = new ObjectHolder(lock);
                return;
            default:
                this.value = new HashSet();
                return;
        }
    }

    /**
     * Takes a quirk from the given set by kind: 23 takes IncorrectJpegMetadataQuirk, any other
     * kind TorchFlashRequiredFor3aUpdateQuirk, which shouldUseFlashTorch reads.
     */
    public TaggedWrapper(QuirkSet recorder, int i) {
        this.kind = i;
        switch (i){
            case 23:
                this.value = recorder.get(IncorrectJpegMetadataQuirk.class);
                return;
            default:
                this.value = recorder.get(TorchFlashRequiredFor3aUpdateQuirk.class);
        }
    }

    /**
     * value must be a SessionService and this must run on its worker thread; j is a time in
     * milliseconds and the session id is j / 1000, so j = 12,345,678 gives id 12,345.
     */
    public final void startSession(long j) {
        SessionService service = (SessionService) value;
        service.checkOnWorkerThread();
        AppRuntime runtime = (AppRuntime) service.runtime;
        // When the runtime is disabled nothing is written or logged, not even lastActiveTime.
        if (runtime.isEnabled()) {
            PreferenceHost prefs = runtime.prefs;
            AppRuntime.checkPrefs(prefs);
            prefs.lastActiveTime.setValue(j);
            // getClass() here only forces a NullPointerException if the clock is null; the logged
            // time comes from SystemClock.elapsedRealtime directly.
            runtime.clock.getClass();
            Long elapsed = Long.valueOf(SystemClock.elapsedRealtime());
            MeasurementLog log = runtime.log;
            AppRuntime.checkLog(log);
            log.verbose.logValue(elapsed, "Session started, time");
            Long sessionId = Long.valueOf(j / 1000);
            EventLogger measurement = runtime.events;
            AppRuntime.checkEvents(measurement);
            // The id is set as user property _sid before it is persisted, and the new-session flag
            // is cleared so updateSessionTime starts no further session until a timeout sets it
            // again.
            measurement.setUserProperty(j, sessionId, "auto", "_sid");
            AppRuntime.checkPrefs(prefs);
            prefs.sessionId.setValue(sessionId.longValue());
            prefs.newSessionFlag.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId.longValue());
            AppRuntime.checkEvents(measurement);
            // The _s event carries the same id under _sid.
            measurement.logEvent(j, bundle, "auto", "_s");
            String ffr = prefs.ffrValue.getValue();
            // A second _ssr event is logged only when a non-empty ffr value is stored, carrying it
            // under _ffr.
            if (!TextUtils.isEmpty(ffr)) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", ffr);
                AppRuntime.checkEvents(measurement);
                measurement.logEvent(j, bundle2, "auto", "_ssr");
            }
        }
    }

    /**
     * Maps an integer code to a source and stores it: -30 gives TCF, -20 and 0 give API, -10
     * MANIFEST, 30 INITIALIZATION, and any other code UNSET, so code 10 records UNSET.
     */
    public final void setConsentFromCode(ConsentType consentType, int i) {
        ConsentSource source = ConsentSource.UNSET;
        if (i != -30) {
            if (i != -20) {
                if (i == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (i != 0) {
                    if (i == 30) {
                        source = ConsentSource.INITIALIZATION;
                    }
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) value).put(consentType, source);
    }

    public final void setConsent(ConsentType consentType, ConsentSource source) {
        ((EnumMap) value).put(consentType, source);
    }

    @Override
    public final Object resolve(ConfigOption option, Priority priority) {
        return StringUtils.resolve(this, option, priority);
    }

    /**
     * value must be an AppRuntime. Returns true only when no custom tag is set and Android logging
     * at level 3 is enabled for the runtime log's tag; any custom tag gives false without that
     * check.
     */
    public final boolean isLoggableEmpty() {
        AppRuntime runtime = (AppRuntime) value;
        if (TextUtils.isEmpty(runtime.customTag)) {
            MeasurementLog log = runtime.log;
            AppRuntime.checkLog(log);
            return Log.isLoggable(log.getTag(), 3);
        }
        return false;
    }

    @Override
    public final Object setFutureResult(ResultCompleter result) {
        // Kind 17 attaches the completer to a ChainedFuture, every other kind to a CombinedFuture;
        // the state check rejects a second completer, so each future takes one.
        int kind = this.kind;
        switch (kind) {
            case 17: {
                ChainedFuture chain = (ChainedFuture) this.value;
                Preconditions.checkState(
                        "The result can only set once!",
                        chain.completer == null
                );
                chain.completer = result;
                return "FutureChain[" + chain + "]";
            }

            default: {
                CombinedFuture listFuture = (CombinedFuture) this.value;
                Preconditions.checkState(
                        "The result can only set once!",
                        listFuture.completer == null
                );
                listFuture.completer = result;
                // This label embeds the wrapper's own toString, not the future's, unlike the kind
                // 17 label.
                return "ListFuture[" + this + "]";
            }
        }
    }

    /**
     * Needs the worker thread and an initialized service. If the prefs report a timeout at j, the
     * new-session flag is set and the tracker notified; lastActiveTime is then always set to j,
     * and a set flag, from this call or left from before, starts a session, which clears it.
     */
    public final void updateSessionTime(long j, boolean z5) {
        SessionService service = (SessionService) value;
        service.checkOnWorkerThread();
        service.checkInitialized();
        AppRuntime runtime = (AppRuntime) service.runtime;
        PreferenceHost prefs = runtime.prefs;
        AppRuntime.checkPrefs(prefs);
        boolean timedOut = prefs.hasSessionTimedOut(j);
        PreferenceHost prefs2 = runtime.prefs;
        if (timedOut) {
            AppRuntime.checkPrefs(prefs2);
            prefs2.newSessionFlag.set(true);
            runtime.sessionTracker().onNewSession();
        }
        AppRuntime.checkPrefs(prefs2);
        prefs2.lastActiveTime.setValue(j);
        if (prefs2.newSessionFlag.get()) {
            startSession(j);
        }
    }

    /**
     * Like updateSessionTime but at the current wall-clock time: on timeout it sets the
     * new-session flag, yet starts a session only when the process importance is 100, logged as
     * foreground; otherwise the flag stays set for a later updateSessionTime, and lastActiveTime
     * is left unchanged.
     */
    public final void detectForeground() {
        SessionService service = (SessionService) value;
        service.checkOnWorkerThread();
        AppRuntime runtime = (AppRuntime) service.runtime;
        PreferenceHost prefs = runtime.prefs;
        AppRuntime.checkPrefs(prefs);
        ClockSource clock = runtime.clock;
        // getClass() only null-checks the clock; the time itself is read from
        // System.currentTimeMillis.
        clock.getClass();
        boolean timedOut = prefs.hasSessionTimedOut(System.currentTimeMillis());
        PreferenceHost prefs2 = runtime.prefs;
        if (timedOut) {
            AppRuntime.checkPrefs(prefs2);
            prefs2.newSessionFlag.set(true);
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(appProcessInfo);
            if (appProcessInfo.importance == 100) {
                MeasurementLog logger = runtime.log;
                AppRuntime.checkLog(logger);
                logger.verbose.log("Detected application was in foreground");
                clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public final OptionCallback request() {
        QueueOptions options = new QueueOptions();
        // Creates a task queue on the messenger with default QueueOptions.
        return ((EngineMessenger) value).newTaskQueue(options);
    }

    @Override
    public final void onComplete(Task task) {
        // An exception takes precedence. Without one, a true task.isCanceled() cancels the continuation
        // instead of resuming it.
        Exception exception = task.getException();
        CancellableTask continuation = (CancellableTask)this.value;
        if (exception == null){
            if (task.isCanceled()){
                continuation.cancel(null);
                return;
            } else {
                ResultCompanion companion = ResultBox.COMPANION;
                Object result = task.getResult();
                continuation.resumeWith(result);
                return;
            }
        } else {
            ResultCompanion companion = ResultBox.COMPANION;
            // The exception is wrapped as a failure result, so the continuation receives a failure
            // rather than a normal value.
            Object obj = CoroutineUtils.createFailure(exception);
            continuation.resumeWith(obj);
            return;
        }
    }

    @Override
    public final OptionRegistry getRegistry() {
        // Every wrapper returns the same OptionBundle.EMPTY object, and verifyConfig writes into
        // it.
        return OptionBundle.EMPTY;
    }
}
