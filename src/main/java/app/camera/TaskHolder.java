/*
 * Bundles many unrelated small jobs in one class: the constructor chosen sets the integer kind and
 * fills two untyped slots, first and second, and the methods cast those slots to whatever their
 * own job expects. Calling a method on a holder built for a different job therefore fails with a
 * ClassCastException or acts on the wrong data. Some methods switch on kind to choose a branch:
 * the future callbacks, the install-referrer listener and toString. The rest assume one layout,
 * such as the camera-id and LinkedHashMap pair used for use-case attach state, the field and
 * generator list used for Reed-Solomon encoding, and the wrapped image reader whose pending
 * request in second tags the next image. Several methods lock on one of the slots, so those slot
 * objects double as monitors.
 */
package app.camera;

import app.channel.ChannelHandler;
import app.channel.StateHolder;

import app.callbacks.CameraInitException;
import app.callbacks.CaptureException;
import app.callbacks.ImageFrame;
import app.callbacks.RequestCancelledException;
import app.callbacks.SurfaceResult;

import app.codec.ProductDetailsTask;

import app.tagged.MediaSink;

import app.usecase.AttachInfo;
import app.usecase.CaptureStep;
import app.usecase.ImageAvailableListener;
import app.usecase.ImageReaderSource;
import app.usecase.ImageTags;
import app.usecase.ObservableSource;
import app.usecase.ObserverEntry;
import app.usecase.SessionConfigBuilder;
import app.usecase.SessionConfigData;
import app.usecase.StateObserver;
import app.usecase.StreamSettings;
import app.usecase.UseCaseSettings;

import app.ads.PendingResult;

import app.reflect.ReflectionUtil;

import app.processing.SurfaceOutputEntry;

import app.emoji.ChannelResult;
import app.emoji.GlyphInfo;
import app.emoji.SpanCallback;
import app.emoji.SpannableBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.internal.ads.zzapf;
import com.google.android.gms.internal.ads.zzapk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.text.NumberParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.cameras.CameraSource;

import app.sdk.AppContext;

import app.async.FutureAdapter;

public class TaskHolder implements app.futures.FutureListener, ImageReaderSource, OnCompleteListener, ObservableSource, zzapf, app.adtools.UrlHandler, InstallReferrerStateListener, SpanCallback, app.layout.LayoutTracker {
    /**
     * Chooses the branch in onFailure, onSuccess, toString and the referrer callbacks; each
     * constructor sets it once and it never changes afterwards.
     */
    public final int kind;

    /**
     * Untyped slots whose runtime types depend on kind; they are public and mutable, and create()
     * and handleEmoji rewrite them after construction.
     */
    public Object first;
    public Object second;

    /**
     * Kind 16: the AtomicBoolean in second records that the extension class could not be found,
     * and createExtractor also locks on it.
     */
    public TaskHolder(MediaSink tagged) {
        this.kind = 16;
        this.first = tagged;
        this.second = new AtomicBoolean(false);
    }

    /**
     * Kind 10 pairs a plain lock object with an insertion-ordered map, which fits getCameras and
     * initCameras locking on first. Kind 22 pairs a ReentrantLock with a LinkedHashMap, and kind
     * 29 prepares the buffer and stream that events() writes into. Kind 11 pairs a MutableLiveData
     * with a HashMap. Any other kind gets two HashMaps, the layout removeKey works on.
     */
    public TaskHolder(int kind) {
        this.kind = kind;
        // Each kind sets up its own pair of backing objects.
        switch (kind) {
            case 10: {
                this.first = new Object();
                this.second = new LinkedHashMap<>();
                return;
            }
            case 11: {
                this.first = new MutableLiveData<>();
                this.second = new HashMap<>();
                return;
            }
            case 22: {
                this.first = new ReentrantLock();
                this.second = new LinkedHashMap<>();
                return;
            }
            case 29: {
                // The 512-byte starting capacity is only an initial size; the stream grows for
                // larger records.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.first = stream;
                this.second = new DataOutputStream(stream);
                return;
            }
            default: {
                this.first = new HashMap<>();
                this.second = new HashMap<>();
                return;
            }
        }
    }

    /**
     * The boolean is ignored; note that the parameter order puts the second slot's value before
     * the first's.
     */
    public TaskHolder(int kind, Object secondValue, Object firstValue, boolean swapped) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    public TaskHolder(app.layout.LayoutBackend backend) {
        this.kind = 25;
        // The nested holder is built as kind 22, so it owns its own ReentrantLock and
        // LinkedHashMap.
        TaskHolder holder = new TaskHolder(22);
        this.first = backend;
        this.second = holder;
    }

    /**
     * Leaves both slots null, which handleEmoji relies on to create its SpannableBuilder lazily on
     * first use.
     */
    public TaskHolder(int kind, boolean empty) {
        this.kind = kind;
    }

    /**
     * Kind 12 attach state: first is the camera id, used only in log text, and second maps
     * use-case id to AttachInfo in insertion order, so the getAttached methods report use cases in
     * the order they were first added.
     */
    public TaskHolder(String cameraId) {
        this.kind = 12;
        this.second = new LinkedHashMap<>();
        this.first = cameraId;
    }

    public TaskHolder(app.callbacks.CameraOptions options) {
        this.kind = 7;
        this.first = options;
    }

    public TaskHolder(File file) {
        this.kind = 1;
        this.first = file;
        // Kind 1 output options; toString prints this file and metadata next to fixed null fields.
        this.second = new app.output.OutputMetadata(1);
    }

    /**
     * Kind 26: registers a span watcher on the EditText and installs one shared editable factory
     * for all such holders.
     */
    public TaskHolder(EditText editText) {
        this.kind = 26;
        this.first = editText;
        app.editing.SpanTextWatcher watcher = new app.editing.SpanTextWatcher(editText);
        this.second = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the outer null check skips the lock once the factory exists,
        // and the inner check under the lock stops two threads from both creating and publishing
        // one.
        if (app.editing.EditableFactory.instance == null) {
            Object lock = app.editing.EditableFactory.lock;
            synchronized (lock) {
                if (app.editing.EditableFactory.instance == null) {
                    app.editing.EditableFactory factory = new app.editing.EditableFactory();
                    try {
                        // Passing false loads the class without running its static initializers.
                        // If the lookup throws, the error is swallowed and the factory is still
                        // published with watcherClass left unset.
                        app.editing.EditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                app.editing.EditableFactory.class.getClassLoader());
                    } catch (Throwable e) {}
                    app.editing.EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(app.editing.EditableFactory.instance);
    }

    /**
     * Kind 23 Reed-Solomon state: the generator list starts with the constant polynomial 1, so
     * index d of the list always holds the generator of degree d.
     */
    public TaskHolder(app.galois.GaloisField field) {
        this.kind = 23;
        this.first = field;
        ArrayList list = new ArrayList<>();
        this.second = list;
        list.add(new app.galois.GaloisPoly(field, new int[]{1}));
    }

    /**
     * Only replaces an existing entry; an unknown id is ignored rather than added. The attached
     * and active flags are copied from the old entry, so swapping in a new configuration does not
     * change attach state.
     */
    public void replaceUseCase(String useCaseId, SessionConfigData sessionConfig, UseCaseSettings useCaseConfig, StreamSettings streamSpec, List captureTypes) {
        LinkedHashMap attachInfos = (LinkedHashMap) this.second;
        if (!attachInfos.containsKey(useCaseId)) {
            return;
        }
        AttachInfo info = new AttachInfo(sessionConfig, useCaseConfig, streamSpec, captureTypes);
        AttachInfo previous = (AttachInfo) attachInfos.get(useCaseId);
        info.attached = previous.attached;
        info.active = previous.active;
        attachInfos.put(useCaseId, info);
    }

    public TaskHolder(app.sources.SourceConfig config) {
        this.kind = 0;
        this.first = config.source;
        this.second = config.target;
    }

    public TaskHolder(int kind, Object firstValue, Object secondValue) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * Kind 18: starts with the identity transform, so onSuccess hands the future's result to the
     * completer unchanged.
     */
    public TaskHolder(app.completion.Result completer) {
        this.kind = 18;
        app.futures.IdentityFunction identity = app.futures.FunctionSupport.IDENTITY;
        this.first = completer;
        this.second = identity;
    }

    /**
     * Response 0 means the referrer service connected. Kind 19 answers every other code with an
     * error; the default branch ignores nonzero codes other than 2.
     */
    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (this.kind) {
            case 19: {
                app.plugin.ReferrerResultSink result = (app.plugin.ReferrerResultSink) this.second;
                // Kind 19 answers the result sink exactly once per setup callback. A
                // RemoteException while reading the referrer is rethrown unchecked before the
                // connection is closed, so in that case the sink gets no answer.
                if (responseCode != 0) {
                    result.error(null, "ERROR", "Install referrer not available");
                } else {
                    InstallReferrerClient client = (InstallReferrerClient) this.first;
                    String referrer;
                    try {
                        referrer = client.getInstallReferrer().getInstallReferrer();
                    } catch (RemoteException e) {
                        throw new RuntimeException(e);
                    }
                    app.referrer.ReferrerClientImpl impl = (app.referrer.ReferrerClientImpl) client;
                    // Ends the connection by hand: the client's state is set to 3, the service
                    // connection is unbound once and cleared, and the service reference is
                    // dropped. The default branch repeats these same steps.
                    impl.state = 3;
                    if (impl.connection != null) {
                        app.logging.ReferrerLog.debug("Unbinding from service.");
                        impl.context.unbindService(impl.connection);
                        impl.connection = null;
                    }
                    impl.service = null;
                    result.success(referrer);
                }
                return;
            }
            default:
                // Stores a matching install referrer and marks it as fetched, then closes the connection.
                if (!app.safety.ErrorReporter.isDisabled(this)) {
                    InstallReferrerClient client = (InstallReferrerClient) this.first;
                    try {
                        if (responseCode != 0) {
                            // Code 2 marks the referrer as updated without storing anything. Other
                            // nonzero codes write nothing and fall through to closing the
                            // connection.
                            if (responseCode == 2) {
                                AppContext.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                        .putBoolean("is_referrer_updated", true).apply();
                            }
                        } else {
                            ReferrerDetails details;
                            try {
                                details = client.getInstallReferrer();
                            } catch (RemoteException e) {
                                // A RemoteException returns at once, leaving is_referrer_updated
                                // unset and the connection still bound.
                                return;
                            }
                            String referrer = details.getInstallReferrer();
                            // The referrer is stored only if it contains "fb" or "facebook".
                            // is_referrer_updated is set on every successful read, matching or
                            // not, so a non-matching referrer is still marked as fetched.
                            if (referrer != null && (NumberParser.contains(referrer, "fb") || NumberParser.contains(referrer, "facebook"))) {
                                AppContext.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                        .putString("install_referrer", referrer).apply();
                            }
                            AppContext.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                    .putBoolean("is_referrer_updated", true).apply();
                        }
                        // Failures while closing the connection are swallowed separately, so they
                        // never reach ErrorReporter.
                        try {
                            app.referrer.ReferrerClientImpl impl = (app.referrer.ReferrerClientImpl) client;
                            impl.state = 3;
                            if (impl.connection != null) {
                                app.logging.ReferrerLog.debug("Unbinding from service.");
                                impl.context.unbindService(impl.connection);
                                impl.connection = null;
                            }
                            impl.service = null;
                        } catch (Exception e) {
                        }
                    } catch (Throwable e) {
                        app.safety.ErrorReporter.report(this, e);
                    }
                }
                return;
        }
    }

    /**
     * Serializes one record into the shared buffer: scheme, a zero byte, value (null becomes
     * empty), a zero byte, duration and id as 8-byte big-endian longs, then the raw payload. For
     * example, scheme "ab", a null value and a 3-byte payload give 2+1+0+1+8+8+3 = 23 bytes. Calls
     * must not overlap, because they share one buffer.
     */
    public byte[] events(app.events.EventRecord record) {
        ByteArrayOutputStream buffer = (ByteArrayOutputStream) this.first;
        // Clearing the buffer first makes the returned array hold only this record rather than
        // every record written so far.
        buffer.reset();
        DataOutputStream output = (DataOutputStream) this.second;
        try {
            // writeBytes keeps only the low byte of each char, so characters above 0xFF are
            // truncated rather than encoded.
            output.writeBytes(record.scheme);
            output.writeByte(0);
            String value = record.value;
            output.writeBytes(value == null ? "" : value);
            output.writeByte(0);
            output.writeLong(record.duration);
            output.writeLong(record.id);
            output.write(record.payload);
            output.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Dispatches a failed future by kind. Each branch either completes a dependent future,
        // reports a result, or only logs.
        switch (this.kind) {
            case 2: {
                // A cancellation cancels the future in second without interrupting it; any other
                // error completes first with null. Whichever call runs, its boolean result is
                // passed as the condition to StateChecks.check.
                app.util.StateChecks.check(null, error instanceof RequestCancelledException
                        ? ((app.concurrent.FutureHandle) this.second).cancel(false)
                        : ((app.completion.Result) this.first).set(null));
                return;
            }
            case 3: {
                // Only cancellation is accepted here, and the check message embeds the actual
                // error. On any failure the consumer gets a SurfaceResult with code 1 for the
                // surface, where onSuccess sends code 0.
                boolean cancelled = error instanceof RequestCancelledException;
                app.util.StateChecks.check("Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                        + error, cancelled);
                SurfaceResult surfaceResult = new SurfaceResult(1, (Surface) this.second);
                ((app.util.ResultConsumer) this.first).accept(surfaceResult);
                return;
            }
            case 6: {
                app.threading.ThreadChecks.checkMainThread();
                StateHolder holder = (StateHolder) this.second;
                app.capture.ProcessingRequest current = (app.capture.ProcessingRequest) holder.primary;
                // Clears state only if the failed request is still the current one, so a late
                // failure of an older request cannot wipe a newer one. It also empties the second
                // slot of the holder in secondary, which is the slot create() reads as the pending
                // request.
                if ((app.capture.ProcessingRequest) this.first == current) {
                    app.log.CameraLog.info("CaptureNode", "request aborted, id=" + ((app.capture.ProcessingRequest) holder.primary).requestId);
                    TaskHolder pending = (TaskHolder) holder.secondary;
                    if (pending != null) {
                        pending.second = null;
                    }
                    holder.primary = null;
                }
                return;
            }
            case 8: {
                TaskHolder request = (TaskHolder) this.first;
                // Aborted requests are skipped entirely, including the tracker.done() call below.
                if (!((app.capture.RequestState) request.second).aborted) {
                    // Errors are reported under the id of the first capture step in the request.
                    int requestId = ((CaptureStep) ((List) request.first).get(0)).getId();
                    boolean isCaptureException = error instanceof CaptureException;
                    app.capture.CaptureFlow flow = (app.capture.CaptureFlow) this.second;
                    // Capture exceptions are forwarded as they are; any other error is wrapped in
                    // a CaptureException so the error sink receives a single type.
                    if (isCaptureException) {
                        StateHolder holder = flow.holder;
                        CaptureException exception = (CaptureException) error;
                        app.capture.CaptureError captureError = new app.capture.CaptureError(requestId, exception);
                        app.threading.ThreadChecks.checkMainThread();
                        ((app.capture.CaptureInput) holder.secondary).errorSink.accept(captureError);
                    } else {
                        StateHolder holder = flow.holder;
                        CaptureException exception = new CaptureException("Failed to submit capture request", error);
                        app.capture.CaptureError captureError = new app.capture.CaptureError(requestId, exception);
                        app.threading.ThreadChecks.checkMainThread();
                        ((app.capture.CaptureInput) holder.secondary).errorSink.accept(captureError);
                    }
                    // Marks the request finished after a reported failure, just as onSuccess does
                    // for kind 8, so the tracker counts both outcomes.
                    flow.tracker.done();
                }
                return;
            }
            case 18: {
                ((app.completion.Result) this.first).setException(error);
                return;
            }
            case 20: {
                app.processing.OutputTarget target = (app.processing.OutputTarget) this.first;
                // A cancellation whose target value is 2 is logged at debug level; every other
                // failure logs a warning naming the target. Nothing is completed or retried in
                // this branch or the default one.
                if (target.targets == 2 && error instanceof CancellationException) {
                    app.log.CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    app.log.CameraLog.warn("SurfaceProcessorNode",
                            "Downstream node failed to provide Surface. Target: " + app.targets.TargetNames.describe(target.targets), error);
                }
                return;
            }
            default: {
                app.processing.OutputTarget target = (app.processing.OutputTarget) this.first;
                if (target.targets == 2 && error instanceof CancellationException) {
                    app.log.CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                } else {
                    app.log.CameraLog.warn("DualSurfaceProcessorNode",
                            "Downstream node failed to provide Surface. Target: " + app.targets.TargetNames.describe(target.targets), error);
                }
                return;
            }
        }
    }

    @Override
    public ImageFrame acquireLatestImage() {
        // Wraps the delegate's image through create(), which consumes any pending request tag.
        return create(((ImageReaderSource) this.first).acquireLatestImage());
    }

    @Override
    public int getImageFormat() {
        return ((ImageReaderSource) this.first).getImageFormat();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ImageReaderSource) this.first).clearOnImageAvailableListener();
    }

    @Override
    public void close() {
        ((ImageReaderSource) this.first).close();
    }

    // Wraps the image together with the tag of the pending request, if there is one.
    public app.callbacks.TaggedImageFrame create(ImageFrame image) {
        // A null image returns before second is cleared, so a pending request tag waits for the
        // next real image.
        if (image == null) {
            return null;
        }
        ImageTags tags;
        // With no pending request the image gets empty tags; otherwise it gets a one-entry map
        // from the request's tag key to its first stage id.
        if ((app.capture.ProcessingRequest) this.second == null) {
            tags = ImageTags.EMPTY;
        } else {
            app.capture.ProcessingRequest request = (app.capture.ProcessingRequest) this.second;
            Pair pair = new Pair<>(request.tagKey, request.stageIds.get(0));
            ArrayMap map = new ArrayMap<>();
            map.put((String) pair.first, pair.second);
            tags = new ImageTags(map);
        }
        // Clearing the pending request means only one image receives its tag.
        this.second = null;
        return new app.callbacks.TaggedImageFrame(image, new Size(image.getWidth(), image.getHeight()),
                new app.imageinfo.ImageInfoWrapper(new app.imagedata.ImageInfoData(null, tags, image.getImageInfo().getTimestamp())));
    }

    @Override
    public void onComplete(Task task) {
        // Removes the finished completion source from the tracker's set under the tracker's lock.
        // The task's own result and outcome are ignored.
        app.taskstate.TaskTracker tracker = (app.taskstate.TaskTracker) this.first;
        TaskCompletionSource source = (TaskCompletionSource) this.second;
        synchronized (tracker.lock) {
            tracker.sources.remove(source);
            return;
        }
    }

    @Override
    public app.flow.FlowSource layoutInfoFor(Activity activity) {
        return ((app.layout.LayoutTracker) this.first).layoutInfoFor(activity);
    }

    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        // The delegate gets a relay built with kind 7 that references this holder and the caller's
        // listener, instead of the listener itself.
        app.relay.ListenerRelay relay = new app.relay.ListenerRelay(7, this, listener);
        ((ImageReaderSource) this.first).setOnImageAvailableListener(relay, executor);
    }

    @Override
    public void onSuccess(Object result) {
        // Success counterpart of onFailure, using the same kind numbers and slot layouts.
        switch (this.kind) {
            case 2: {
                // The result value is discarded; the completer in first is set to null, and the
                // outcome is checked in the same way as on failure.
                app.util.StateChecks.check(null, ((app.completion.Result) this.first).set(null));
                return;
            }
            case 3: {
                SurfaceResult surfaceResult = new SurfaceResult(0, (Surface) this.second);
                ((app.util.ResultConsumer) this.first).accept(surfaceResult);
                return;
            }
            case 6: {
                return;
            }
            case 8: {
                ((app.capture.CaptureFlow) this.second).tracker.done();
                return;
            }
            // The transform in second maps the result. An exception from the transform or from set
            // goes to setException, so the completer is always finished.
            case 18: {
                app.completion.Result completer = (app.completion.Result) this.first;
                try {
                    completer.set(((app.transform.Transform) this.second).apply(result));
                } catch (Throwable e) {
                    completer.setException(e);
                }
                return;
            }
            case 20: {
                // Kinds 20 and others expect a SurfaceOutputEntry and hand it to the receiver
                // found through second, a link target for kind 20 and a holder's primary
                // otherwise.
                SurfaceOutputEntry entry = (SurfaceOutputEntry) result;
                ((app.processing.OutputReceiver) ((app.links.NodeLink) this.second).target).receive(entry);
                return;
            }
            default: {
                SurfaceOutputEntry entry = (SurfaceOutputEntry) result;
                ((app.processing.OutputReceiver) ((StateHolder) this.second).primary).receive(entry);
                return;
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Only kind 19 reacts to a disconnect, and it only logs.
        switch (this.kind) {
            case 19: {
                Log.e("InstallReferrer", "Service Disconnected");
                return;
            }
            default:
                return;
        }
    }

    // Appends Reed-Solomon error correction codewords after the data codewords, in place.
    public void generateErrorCorrection(int ecBytes, int[] codewords) {
        // Requires codewords to hold the data followed by ecBytes slots to overwrite; ecBytes of
        // zero and a slice with no data are both rejected.
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = codewords.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        ArrayList generators = (ArrayList) this.second;
        int size = generators.size();
        app.galois.GaloisField field = (app.galois.GaloisField) this.first;
        // Extends the generator cache up to degree ecBytes. Generator d is generator d−1
        // multiplied by (x + exp[d−1+base]), since subtraction equals addition in this field.
        // Starting from [1], a first factor [1, a] gives [1, a], and a next factor [1, b] gives
        // [1, a⊕b, a·b].
        if (ecBytes >= size) {
            app.galois.GaloisPoly last = (app.galois.GaloisPoly) generators.get(generators.size() - 1);
            for (int degree = generators.size(); degree <= ecBytes; degree++) {
                int[] factor = new int[2];
                factor[0] = 1;
                int expIndex = degree - 1 + field.generatorBase;
                factor[1] = field.expTable[expIndex];
                if (factor[0] == 0) {
                    int start;
                    for (start = 1; start < 2 && factor[start] == 0; start++) {}
                    if (start == 2) {
                        factor = new int[]{0};
                    } else {
                        int length = 2 - start;
                        int[] trimmed = new int[length];
                        System.arraycopy(factor, start, trimmed, 0, length);
                        factor = trimmed;
                    }
                }
                app.galois.GaloisField lastField = last.field;
                if (!lastField.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] lastCoefficients = last.coefficients;
                // A zero leading coefficient stands for the zero polynomial, so the product
                // collapses to the field's zero.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    last = lastField.zero;
                } else {
                    int length = lastCoefficients.length;
                    int factorLength = factor.length;
                    // The product has deg1+deg2+1 coefficients, highest degree first, and each
                    // cross term is XOR-accumulated into its slot.
                    int[] product = new int[length + factorLength - 1];
                    for (int j = 0; j < length; j++) {
                        int coefficient = lastCoefficients[j];
                        for (int k = 0; k < factorLength; k++) {
                            product[j + k] ^= lastField.multiply(coefficient, factor[k]);
                        }
                    }
                    last = new app.galois.GaloisPoly(lastField, product);
                }
                generators.add(last);
            }
        }
        // The generator for ecBytes has degree ecBytes, so the remainder after division has fewer
        // than ecBytes+1 coefficients.
        app.galois.GaloisPoly generator = (app.galois.GaloisPoly) generators.get(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(codewords, 0, infoCoefficients, 0, dataBytes);
        if (dataBytes == 0) {
            throw new IllegalArgumentException();
        }
        // Strips leading zero data bytes so coefficient 0 is the true leading term; all zeros
        // become the single-coefficient zero polynomial.
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            int start;
            for (start = 1; start < dataBytes && infoCoefficients[start] == 0; start++) {}
            if (start == dataBytes) {
                infoCoefficients = new int[]{0};
            } else {
                int length = dataBytes - start;
                int[] trimmed = new int[length];
                System.arraycopy(infoCoefficients, start, trimmed, 0, length);
                infoCoefficients = trimmed;
            }
        }
        if (ecBytes < 0) {
            throw new IllegalArgumentException();
        }
        int infoLength = infoCoefficients.length;
        // Multiplies the data polynomial by x^ecBytes by appending ecBytes zero coefficients;
        // multiplying by 1 leaves the values unchanged.
        int[] shifted = new int[infoLength + ecBytes];
        for (int j = 0; j < infoLength; j++) {
            shifted[j] = field.multiply(infoCoefficients[j], 1);
        }
        app.galois.GaloisPoly remainder = new app.galois.GaloisPoly(field, shifted);
        if (!field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] generatorCoefficients = generator.coefficients;
        if (generatorCoefficients[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int generatorDegree = generator.degree();
        int leadingTerm = generatorCoefficients[generatorCoefficients.length - 1 - generatorDegree];
        if (leadingTerm == 0) {
            throw new ArithmeticException();
        }
        // Inverts the generator's leading coefficient through the log and exp tables by negating
        // its exponent modulo size−1. Each division step uses this inverse to scale the generator.
        int log = field.logTable[leadingTerm];
        int inverseIndex = field.size - log - 1;
        int inverse = field.expTable[inverseIndex];
        app.galois.GaloisPoly quotient;
        app.galois.GaloisPoly zero = quotient = field.zero;
        app.galois.GaloisPoly term;
        // Polynomial long division. Each step scales the generator to cancel the remainder's
        // leading term, shifts it by the degree difference through trailing zeros, and XORs it in.
        // The loop stops once the remainder's degree falls below the generator's or the remainder
        // becomes zero.
        for (; remainder.degree() >= generator.degree(); remainder = remainder.addOrSubtract(term)) {
            int[] remainderCoefficients = remainder.coefficients;
            if (remainderCoefficients[0] == 0) {
                break;
            }
            int degreeDifference = remainder.degree() - generator.degree();
            int remainderDegree = remainder.degree();
            int scale = field.multiply(remainderCoefficients[remainderCoefficients.length - 1 - remainderDegree], inverse);
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            app.galois.GaloisField generatorField = generator.field;
            if (scale == 0) {
                term = generatorField.zero;
            } else {
                int length = generatorCoefficients.length;
                int[] scaled = new int[length + degreeDifference];
                for (int j = 0; j < length; j++) {
                    scaled[j] = generatorField.multiply(generatorCoefficients[j], scale);
                }
                term = new app.galois.GaloisPoly(generatorField, scaled);
            }
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            app.galois.GaloisPoly monomial;
            if (scale == 0) {
                monomial = zero;
            } else {
                degreeDifference++;
                int[] monomialCoefficients = new int[degreeDifference];
                monomialCoefficients[0] = scale;
                monomial = new app.galois.GaloisPoly(field, monomialCoefficients);
            }
            // The quotient is accumulated but never used; only the remainder becomes the error
            // correction.
            quotient = quotient.addOrSubtract(monomial);
        }
        int[] ecCoefficients = (new app.galois.GaloisPoly[]{quotient, remainder})[1].coefficients;
        // The remainder can have fewer than ecBytes coefficients when its top terms cancel, so it
        // is right-aligned and left-padded with zeros. For example, with 3 data bytes, ecBytes 2
        // and remainder [r], codewords[3] becomes 0 and codewords[4] becomes r.
        int padding = ecBytes - ecCoefficients.length;
        for (int j = 0; j < padding; j++) {
            codewords[dataBytes + j] = 0;
        }
        System.arraycopy(ecCoefficients, 0, codewords, dataBytes + padding, ecCoefficients.length);
    }

    public SessionConfigBuilder getAttachedBuilder() {
        // Merges the session configs of attached use cases in map insertion order and logs their
        // ids with the camera id from first.
        SessionConfigBuilder builder = new SessionConfigBuilder();
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.second).entrySet()) {
            AttachInfo value = (AttachInfo) entry.getValue();
            if (value.attached) {
                builder.add(value.sessionConfig);
                list.add((String) entry.getKey());
            }
        }
        app.log.CameraLog.debug("UseCaseAttachState", "All use case: " + list + " for camera: " + (String) this.first);
        return builder;
    }

    /**
     * Returns a read-only view over a fresh list, so later attach changes do not show in it.
     */
    public Collection getAttachedUseCases() {
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.second).entrySet()) {
            if (((AttachInfo) entry.getValue()).attached) {
                list.add(((AttachInfo) entry.getValue()).sessionConfig);
            }
        }
        return Collections.unmodifiableCollection(list);
    }

    public Collection getAttachedUseCaseConfigs() {
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.second).entrySet()) {
            if (((AttachInfo) entry.getValue()).attached) {
                list.add(((AttachInfo) entry.getValue()).useCaseConfig);
            }
        }
        return Collections.unmodifiableCollection(list);
    }

    @Override
    public String toString() {
        // Only kind 1 has a custom description; every other kind uses Object's identity string.
        switch (this.kind) {
            case 1:
                return "OutputFileOptions{mFile=" + (File) this.first
                        + ", mContentResolver=null, mSaveCollection=null, mContentValues=null, mOutputStream=null, mMetadata="
                        + (app.output.OutputMetadata) this.second + "}";
            default:
                return super.toString();
        }
    }

    public LinkedHashSet getCameras() {
        // Copies the cameras while holding the lock on first, so the caller's set stays unaffected
        // by a later initCameras; it keeps insertion order.
        synchronized (this.first) {
            return new LinkedHashSet<>(((LinkedHashMap) this.second).values());
        }
    }

    public app.extractor.TrackExtractor createExtractor(Object... args) {
        AtomicBoolean lock = (AtomicBoolean) this.second;
        Constructor constructor;
        // The constructor is looked up under the flag's lock on every call until a
        // ClassNotFoundException sets the flag. After that, calls return null without trying
        // again. Any other lookup failure is thrown wrapped.
        synchronized (lock) {
            if (((AtomicBoolean) this.second).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((MediaSink) this.first).loadConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.second).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        // Instantiation happens outside the lock with the caller's arguments; failures surface as
        // IllegalStateException.
        try {
            return (app.extractor.TrackExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public void initCameras(CameraSource source) throws CameraInitException {
        // Holds the same lock as getCameras. Copying the ids into a LinkedHashSet drops duplicates
        // and keeps their order, and put replaces any camera already stored under an id.
        synchronized (this.first) {
            try {
                for (String cameraId : new LinkedHashSet<>(source.cameraIds)) {
                    app.log.CameraLog.debug("CameraRepository", "Added camera: " + cameraId);
                    ((LinkedHashMap) this.second).put(cameraId, source.getCamera(cameraId));
                }
            } catch (app.callbacks.CameraAccessError error) {
                // Cameras added before the access error stay in the map; only the rest are
                // skipped.
                throw new CameraInitException(error);
            }
        }
    }

    /**
     * Unknown use-case ids count as not attached.
     */
    public boolean isAttached(String useCaseId) {
        LinkedHashMap attachInfos = (LinkedHashMap) this.second;
        if (!attachInfos.containsKey(useCaseId)) {
            return false;
        }
        return ((AttachInfo) attachInfos.get(useCaseId)).attached;
    }

    public void removeKey(app.keys.EntryKey key) {
        // second maps each key to a value and first is keyed by that value, so both directions are
        // removed. A missing key looks up null and then removes the null key from first.
        HashMap values = (HashMap) this.second;
        Object value = values.get(key);
        values.remove(key);
        ((HashMap) this.first).remove(value);
    }

    @Override
    public app.adtools.UrlStatus handleUrl(String url) {
        // Starts the ping and reports SUCCESS right away, without waiting for the request to
        // finish.
        new app.ads.PingTask((Context) this.first, (String) this.second, url, null).execute();
        return app.adtools.UrlStatus.SUCCESS;
    }

    @Override
    public void zza(zzapk error) {
        // On a load failure, logs the URL from first with the error text and completes the pending
        // result in second with null.
        String details = error.toString();
        String message = "Failed to load URL: " + (String) this.first + "\n" + details;
        adutil.AdLog.warn(message);
        ((PendingResult) this.second).setResult(null);
    }

    @Override
    public void removeObserver(StateObserver observer) {
        // Locks on the map itself. A known observer's entry is deactivated before the follow-up
        // task runs on the executor; an unknown observer does nothing.
        synchronized (this.second) {
            ObserverEntry entry = (ObserverEntry) ((HashMap) this.second).remove(observer);
            if (entry != null) {
                entry.active.set(false);
                ReflectionUtil.executor().execute(new app.tasks.TaskRunnable(18, this, entry));
            }
        }
    }

    @Override
    public int getWidth() {
        return ((ImageReaderSource) this.first).getWidth();
    }

    @Override
    public int getHeight() {
        return ((ImageReaderSource) this.first).getHeight();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderSource) this.first).getSurface();
    }

    @Override
    public ImageFrame acquireNextImage() {
        return create(((ImageReaderSource) this.first).acquireNextImage());
    }

    @Override
    public Object getResult() {
        // Null until handleEmoji creates the builder when the holder started with an empty first
        // slot, which means no span has been added yet.
        return (SpannableBuilder) this.first;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, GlyphInfo metadata) {
        // Metadata with flag bit 4 set gets no span, but processing still continues.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        if (this.first == null) {
            // An input that is already Spannable is wrapped as it is; anything else is copied into
            // a SpannableString first.
            this.first = new SpannableBuilder(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
        }
        ChannelResult span = new ChannelResult(metadata);
        ((SpannableBuilder) this.first).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public app.concurrent.FutureHandle fetchData() {
        // Wraps a ChannelHandler built with this holder and kind 13 in a future through
        // FutureAdapter.
        return FutureAdapter.getFuture(new ChannelHandler(this, 13));
    }

    @Override
    public int getMaxImages() {
        return ((ImageReaderSource) this.first).getMaxImages();
    }

    @Override
    public void addObserver(Executor executor, StateObserver observer) {
        // Re-adding an observer deactivates its old entry before the new entry replaces it. The
        // task on the executor receives both the previous entry, which may be null, and the new
        // one.
        synchronized (this.second) {
            ObserverEntry previous = (ObserverEntry) ((HashMap) this.second).get(observer);
            if (previous != null) {
                previous.active.set(false);
            }
            ObserverEntry entry = new ObserverEntry(executor, observer);
            ((HashMap) this.second).put(observer, entry);
            ReflectionUtil.executor().execute(new ProductDetailsTask(this, previous, entry, 2));
            return;
        }
    }
}
