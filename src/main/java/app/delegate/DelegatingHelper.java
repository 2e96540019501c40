/*
 * Bundles many unrelated callback and interface methods into one class, where each method casts
 * target to the one type it needs and works only on that object. Constructors fix target, and
 * sometimes kind, once; getStreamClass is the only method that reads kind. The methods cover
 * stream byte reading, loader factories, ad callbacks, window insets, sticker editing, job
 * configuration, crash handling, a key-value query and analytics sessions. The analytics methods
 * share stored state through the host prefs: checkForegroundSession and onActivityResumed set
 * sessionPending, and startNewSession consumes it. Calling a method whose cast does not match
 * target throws ClassCastException.
 */
package app.delegate;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import ads.BannerAdListener;
import ads.InterstitialAdListener;

import analytics.AnalyticsHost;
import analytics.AnalyticsLogger;
import analytics.AnalyticsPrefs;
import analytics.AnalyticsService;
import analytics.EventLogger;
import analytics.Flags;
import analytics.SessionManager;

import app.callbacks.FullImageCallbacks;

import com.applovin.mediation.ads.MaxAdView;
import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;
import com.dratato.ut.activitys.ImageSelectActivity;
import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;
import com.google.android.gms.common.api.internal.i_2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.internal.measurement.aa;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.x7;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;

import connection.FailureListener;
import connection.ReportCallback;
import connection.ServiceClient;

import crash.CrashHandler;
import crash.CrashReportTask;
import crash.TaskAwaiter;

import events.EventRecorder;

import header.ByteReader;

import inject.InstanceSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import jobs.JobConfig;
import jobs.JobFlag;
import jobs.SettingsSource;

import listen.EventReceiver;

import loader.AssetLoader;
import loader.DataConverter;
import loader.FetcherSource;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import pending.PendingItem;
import pending.PendingListener;
import pending.PendingQueue;

import pool.PooledNode;

import prefs.PrefsHelper;

import provide.InstanceProvider;

import result.ConnectionStatus;

import scheduling.JobPriority;

import dialogs.DialogWindow;
import sheet.InsetsCallback;

import state.StateHolder;

import sticker.StickerRunnable;
import stickerview.DrawingLayer;

import support.ConfigValueBuilder;
import support.EndOfStreamException;
import support.LoadCallbacks;

import text.TextEditListener;

import textsticker.EditableTextSticker;
import textsticker.TextInfo;

import timing.TimeSource;

/**
 * Shared implementation of several callbacks; {@link #kind} selects the behaviour
 * and {@link #target} holds the wrapped object.
 */
public final class DelegatingHelper implements PendingListener, LoaderFactory, DataConverter, FetcherSource, LoadCallbacks, InstanceProvider, InterstitialAdListener, ByteReader, ReportCallback, j_2, FailureListener, OnApplyWindowInsetsListener, EventReceiver, TextEditListener {
    /**
     * Only getStreamClass reads this: a value of 5 gives ByteBuffer and any other value gives
     * InputStream.
     */
    public final int kind;
    /**
     * Final and cast anew in each method, so one instance serves only the methods whose casts
     * match this object; it stays null when the banner constructor stores no ad view.
     */
    public final Object target;

    /**
     * getSheetWidth and getAvailableWidth need this constructor, because they cast target to
     * SideSheetBehavior.
     */
    public DelegatingHelper(SideSheetBehavior target) {
        this.kind = 26;
        this.target = target;
    }

    /**
     * The caller must pair kind with a target of the type that the methods it will call cast to.
     */
    public DelegatingHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DelegatingHelper(AnalyticsService service) {
        this.kind = 19;
        // This throws before target is assigned, so an instance built here never holds a null
        // service.
        Objects.requireNonNull(service);
        this.target = service;
    }

    /**
     * Builds a banner ad only when a unit id is stored; with no id, or if the view constructor
     * throws, target stays null.
     */
    public DelegatingHelper(Context context, LinearLayout layout) {
        this.kind = 12;
        MaxAdView banner = null;
        try {
            // An empty stored value, which is also the default, means no banner is created.
            if (!PrefsHelper.getString(context, "APPLOVIN_BANNER", "").equals("")) {
                MaxAdView view = new MaxAdView("" + PrefsHelper.getString(context, "APPLOVIN_BANNER", ""), context);
                // banner is assigned before the listener and layout steps, so if one of them
                // throws, target still ends up holding this partly set-up view.
                banner = view;
                view.setListener(new BannerAdListener());
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen._45sdp);
                // The banner spans the width at the bottom.
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimensionPixelSize, Gravity.BOTTOM));
                // The view is attached to the layout before loadAd is called.
                layout.addView(view);
                view.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.target = banner;
    }

    /**
     * The int argument is never read. this is passed before target is assigned, so StateHolder
     * must not read target inside its own constructor.
     */
    public DelegatingHelper(int marker) {
        this.kind = 7;
        this.target = new StateHolder(this);
    }

    public DelegatingHelper() {
        this.kind = 9;
        // The deque starts empty and grows as needed; recycle uses it as the node pool through the
        // Queue cast.
        this.target = new ArrayDeque<>(0);
    }

    /**
     * Static and independent of target; a null argument throws NullPointerException, and the
     * "data:image" prefix check is case-sensitive.
     */
    public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
        if(dataUrl.startsWith("data:image")) {
            // For "data:image/png;base64,QUJD" the header
            // "data:image/png;base64" ends with ";base64", so only "QUJD" is decoded. Bad base64
            // makes Base64.decode throw IllegalArgumentException too.
            int commaIndex = dataUrl.indexOf(',');
            // The first comma separates the header from the payload; without one there is nothing
            // to decode.
            if(commaIndex == -1) {
                throw new IllegalArgumentException("Missing comma in data URL.");
            }

            if(dataUrl.substring(0, commaIndex).endsWith(";base64")) {
                return new ByteArrayInputStream(Base64.decode(dataUrl.substring(commaIndex + 1), Base64.DEFAULT));
            }

            // An image data URL without ";base64" gets this error; any non-image string gets the
            // next one.
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        throw new IllegalArgumentException("Not a valid image data URL.");
    }

    @Override
    public final Class getStreamClass() {
        switch(this.kind) {
            case 5: {
                return ByteBuffer.class;
            }
            default: {
                return InputStream.class;
            }
        }
    }

    @Override
    public final short readByte() throws IOException {
        // InputStream.read returns 0 to 255 for a byte, or -1 at end of stream.
        int value = ((InputStream)this.target).read();
        if(value == -1) {
            throw new EndOfStreamException();
        }

        // Because end of stream has already thrown, the short always holds 0 to 255 and is never
        // negative.
        return (short)value;
    }

    @Override
    public final void onAdDismissed() {
        ImageSelectActivity activity = (ImageSelectActivity)this.target;
        // The dismissal time is stored as a decimal string before the next ad is requested.
        PrefsHelper.putString(activity, "LAST_AD_LOAD_TIME", String.valueOf(System.currentTimeMillis()));
        activity.loadInterstitialAd();
    }

    @Override
    public final void d(ConnectionStatus status) {
        ((i_2)this.target).d(status);
    }

    @Override
    public final Loader createFetcher(LoaderRegistry registry) {
        // Passes this as the factory, so the loader can call back into createFileFetcher for each
        // asset path.
        return new AssetLoader(((AssetManager)this.target), this);
    }

    @Override
    public final void onAdFailed() {
        ((ImageSelectActivity)this.target).loadInterstitialAd();
    }

    @Override
    public final void flushPending(PendingItem item) {
        ((PendingQueue)this.target).flush();
    }

    @Override
    public final Object get() {
        // The clock is fetched first but only checked for null after all three priority configs
        // are built.
        TimeSource clock = (TimeSource)((InstanceSource)this.target).get();
        HashMap map = new HashMap<>();
        JobPriority defaultPriority = JobPriority.DEFAULT;
        ConfigValueBuilder defaultConfig = new ConfigValueBuilder(4);
        Set defaultFlags = Collections.emptySet();
        // Collections.emptySet never returns null, so these flag checks cannot fire.
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultConfig.flags = defaultFlags;
        defaultConfig.delta = 30000L;
        defaultConfig.maxAllowedDelay = 86400000L;
        map.put(defaultPriority, defaultConfig.build());
        JobPriority highestPriority = JobPriority.HIGHEST;
        ConfigValueBuilder highestConfig = new ConfigValueBuilder(4);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestConfig.flags = highestFlags;
        highestConfig.delta = 1000L;
        highestConfig.maxAllowedDelay = 86400000L;
        map.put(highestPriority, highestConfig.build());
        JobPriority veryLowPriority = JobPriority.VERY_LOW;
        ConfigValueBuilder veryLowConfig = new ConfigValueBuilder(4);
        Set veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.flags = veryLowFlags;
        veryLowConfig.delta = 86400000L;
        veryLowConfig.maxAllowedDelay = 86400000L;
        // VERY_LOW replaces its empty flag set with one that allows only DEVICE_IDLE.
        JobFlag[] idleFlags = {JobFlag.DEVICE_IDLE};
        Set idleOnly = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (idleOnly == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowConfig.flags = idleOnly;
        map.put(veryLowPriority, veryLowConfig.build());
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // The map holds exactly three entries, so this passes only while JobPriority has at most
        // three constants.
        if (map.keySet().size() < JobPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new JobConfig(clock, map);
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        // Big-endian, and Java evaluates the left readByte first: bytes 0x12 then 0x34 give
        // 0x1234, which is 4660. A single byte at end of stream throws instead of returning half a
        // value.
        return (this.readByte() << 8) | this.readByte();
    }

    @Override
    public final void markDirty() {
        // Uses the static editor view and ignores target. It redraws only when the layer first
        // becomes dirty, so repeated calls do not invalidate again.
        DrawingLayer layer = FullImageDisplay.photoEditorView.drawingLayer;
        if(layer != null) {
            if(!layer.dirty) {
                layer.dirty = true;
                FullImageDisplay.photoEditorView.invalidate();
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The old callback is removed first, so each insets change leaves only one callback
        // registered on the behavior.
        if(((DialogWindow)this.target).insetsCallback != null) {
            ((DialogWindow)this.target).behavior.callbacks.remove(((DialogWindow)this.target).insetsCallback);
        }

        ((DialogWindow)this.target).insetsCallback = new InsetsCallback(((DialogWindow)this.target).sheetView, insets);
        ((DialogWindow)this.target).insetsCallback.attachWindow(((DialogWindow)this.target).getWindow());
        InsetsCallback callback = ((DialogWindow)this.target).insetsCallback;
        ArrayList callbacks = ((DialogWindow)this.target).behavior.callbacks;
        // The contains check keeps the callback from being added to the list twice.
        if(!callbacks.contains(callback)) {
            callbacks.add(callback);
        }

        // The insets are returned unchanged, so child views still receive them.
        return insets;
    }

    @Override
    public final com.bumptech.glide.load.data.StreamAssetPathFetcher createFileFetcher(AssetManager manager, String path) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(manager, path);
    }

    @Override
    public final Object wrapBuffer(byte[] bytes) {
        // ByteBuffer.wrap shares the array, so later changes to bytes show up in the returned
        // buffer.
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public final int readFully(int length, byte[] buffer) throws IOException {
        int total = 0;
        int count = 0;
        // A single read may return fewer bytes than asked. With length 10, reads of 4 and then 6
        // fill the buffer in two passes.
        for(; total < length; total += count) {
            count = ((InputStream)this.target).read(buffer, total, length - total);
            if(count == -1) {
                break;
            }
        }

        // End of stream throws only when nothing was read; a partial read returns the short count,
        // and length 0 returns 0.
        if(total == 0 && count == -1) {
            throw new EndOfStreamException();
        }

        return total;
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void logAppEvent(Bundle bundle) {
        ((EventRecorder)this.target).record("clx", "_ae", bundle);
    }

    @Override
    public final void handleResult(ConnectionStatus status) {
        // Status code 0 requests the service with the client's own scopes. Any other code goes to
        // the failure listener, or is dropped when none is set.
        if(status.statusCode == 0) {
            ServiceClient client = (ServiceClient)this.target;
            client.requestService(null, client.scopes());
            return;
        }

        FailureListener listener = ((ServiceClient)this.target).failureListener;
        if(listener != null) {
            listener.d(status);
        }
    }

    @Override
    public final void onTextSubmitted(TextInfo text) {
        if(text != null) {
            // Whatever sticker getLastHandlingSticker returns is removed before the replacement
            // built from the submitted text is added.
            FullImageDisplay.photoEditorView.getStickers().remove(FullImageDisplay.photoEditorView.getLastHandlingSticker());
            PhotoEditorVieww editorView = FullImageDisplay.photoEditorView;
            EditableTextSticker sticker = new EditableTextSticker(((FullImageCallbacks)this.target).activity, text);
            // Before layout, adding is posted to the view's queue so the sticker is placed once
            // the view has a size.
            if(ViewCompat.isLaidOut(editorView)) {
                editorView.addSticker(sticker, 1);
            } else {
                editorView.post(new StickerRunnable(1, editorView, sticker, 0));
            }
            FullImageDisplay.photoEditorView.textMode = false;
            FullImageDisplay.photoEditorView.invalidate();
            return;
        }

        // Null text leaves the stickers unchanged.
        Toast.makeText(((FullImageCallbacks)this.target).activity, "Please Write Something...", Toast.LENGTH_SHORT).show();
    }

    public final int getAvailableWidth() {
        // The result is clamped at zero: with m = 300, l = 20 and n = 30 it is 250, while l = 200
        // and n = 150 give 0.
        return Math.max(0, this.getSheetWidth() - ((SideSheetBehavior)this.target).l - ((SideSheetBehavior)this.target).n);
    }

    @Override
    public final long skip(long count) throws IOException {
        // A negative count skips nothing.
        if(count < 0L) {
            return 0L;
        }

        long remaining = count;
        while(remaining > 0L) {
            long skipped = ((InputStream)this.target).skip(remaining);
            // InputStream.skip may return 0 before the end, so one read tells apart a stall, which
            // uses up one byte, from true end of stream, which stops the loop.
            if(skipped <= 0L) {
                if(((InputStream)this.target).read() == -1) {
                    break;
                }

                --remaining;
            }
            else {
                remaining -= skipped;
            }
        }

        // Returns the bytes actually skipped: for count 5, skips of 3 and then 0, a one-byte read
        // and a final skip of 1 give 5.
        return count - remaining;
    }

    public final int getSheetWidth() {
        return ((SideSheetBehavior)this.target).m;
    }

    public final void handleUncaughtException(SettingsSource settings, Thread thread, Throwable error) {
        CrashHandler handler = (CrashHandler)this.target;
        // Locking on the handler makes concurrent crashes run one at a time. This thread blocks
        // until the report task finishes, times out or fails, and the last two are only logged.
        synchronized(handler) {
            String message = "Handling uncaught exception \"" + error + "\" from thread " + thread.getName();
            if(Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            Task task = handler.backgroundWorker.submit(new CrashReportTask(handler, currentTimeMillis, error, thread, settings));
            try {
                TaskAwaiter.await(task);
            }
            catch(TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            }
            catch(Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Clearing key and value stops a pooled node from keeping old objects reachable. The lock is
     * on this helper, which owns the queue.
     */
    public final synchronized void recycle(PooledNode node) {
        node.key = null;
        node.value = null;
        ((Queue)this.target).offer(node);
    }

    public final Object queryAllAsMap() {
        m3_2 store = (m3_2)this.target;
        // A null cursor and an empty result both return an immutable empty map.
        Cursor cursor = store.a.query(store.b, m3_2.i, null, null, null);
        if(cursor == null) {
            return Collections.emptyMap();
        }

        try {
            int count = cursor.getCount();
            if(count == 0) {
                return Collections.emptyMap();
            }

            // Up to 256 rows use a compact ArrayMap; larger results use a HashMap with load factor
            // 1 sized to the row count. Column 0 is the key and column 1 the value, and a
            // duplicate key keeps its last row.
            Map<String, String> values = count <= 0x100 ? new ArrayMap<>(count) : new HashMap<>(count, 1f);
            while(cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }

            return values;
        }
        finally {
            // The finally block closes the cursor on every path after it opens, including the
            // empty-count return.
            cursor.close();
        }
    }

    public final void checkForegroundSession() {
        SessionManager manager = (SessionManager)this.target;
        manager.checkOnWorker();
        AnalyticsPrefs prefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(prefs);
        // On timeout the session is marked pending. A new session starts only if the process is
        // foreground; otherwise the flag waits for onActivityResumed.
        if(prefs.hasTimedOut(System.currentTimeMillis())) {
            AnalyticsPrefs currentPrefs = ((AnalyticsHost)manager.host).prefs;
            AnalyticsHost.checkPrefsReady(currentPrefs);
            currentPrefs.sessionPending.setValue(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if(info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                AnalyticsLogger logger = ((AnalyticsHost)manager.host).logger;
                AnalyticsHost.checkLoggerReady(logger);
                logger.debug.log("Detected application was in foreground");
                this.startNewSession(System.currentTimeMillis(), false);
            }
        }
    }

    public final void onActivityResumed(long timeMillis, boolean inBackground) {
        SessionManager manager = (SessionManager)this.target;
        manager.checkOnWorker();
        manager.checkInitialized();
        AnalyticsPrefs prefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(prefs);
        // The timeout check runs against stored state before this call records timeMillis as the
        // last activity below.
        if(prefs.hasTimedOut(timeMillis)) {
            AnalyticsPrefs expiredPrefs = ((AnalyticsHost)manager.host).prefs;
            AnalyticsHost.checkPrefsReady(expiredPrefs);
            expiredPrefs.sessionPending.setValue(true);
            aa.b();
            if(((AnalyticsHost)manager.host).config.isFlagEnabled(null, Flags.RESET_ON_TIMEOUT)) {
                ((AnalyticsHost)manager.host).appState().reset();
            }
        }

        AnalyticsPrefs activityPrefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(activityPrefs);
        activityPrefs.lastActivity.store(timeMillis);
        AnalyticsPrefs pendingPrefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(pendingPrefs);
        // The pending flag may have been set here or earlier by checkForegroundSession.
        if(pendingPrefs.sessionPending.getValue()) {
            this.startNewSession(timeMillis, inBackground);
        }
    }

    public final void startNewSession(long timeMillis, boolean inBackground) {
        SessionManager manager = (SessionManager)this.target;
        manager.checkOnWorker();
        // An inactive host returns before any state changes, so sessionPending stays as it was.
        if(!((AnalyticsHost)manager.host).isActive()) {
            return;
        }

        AnalyticsPrefs prefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(prefs);
        prefs.lastActivity.store(timeMillis);
        long elapsed = SystemClock.elapsedRealtime();
        AnalyticsLogger logger = ((AnalyticsHost)manager.host).logger;
        AnalyticsHost.checkLoggerReady(logger);
        logger.debug.logValue(elapsed, "Session started, time");
        // The session id is whole seconds by integer division: 12345678 gives 12345.
        Long sessionId = timeMillis / 1000L;
        EventLogger propertyLogger = ((AnalyticsHost)manager.host).events;
        AnalyticsHost.checkEventsReady(propertyLogger);
        propertyLogger.setProperty(timeMillis, sessionId, "auto", "_sid");
        AnalyticsPrefs idPrefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(idPrefs);
        idPrefs.sessionId.store(sessionId);
        AnalyticsPrefs pendingPrefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(pendingPrefs);
        // Clearing the flag after the id is stored stops a later resume from starting a second
        // session.
        pendingPrefs.sessionPending.setValue(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is added only when the flag is enabled and the caller reports a background start.
        if(((AnalyticsHost)manager.host).config.isFlagEnabled(null, Flags.MARK_BACKGROUND_START) && inBackground) {
            bundle.putLong("_aib", 1L);
        }

        EventLogger startLogger = ((AnalyticsHost)manager.host).events;
        AnalyticsHost.checkEventsReady(startLogger);
        startLogger.logEvent(timeMillis, bundle, "auto", "_s");
        x7.c.b.c();
        // The extra "_ssr" event is logged only when its flag is on and the saved text is
        // non-empty.
        if(!((AnalyticsHost)manager.host).config.isFlagEnabled(null, Flags.EXTRA_START_EVENT)) {
            return;
        }

        AnalyticsPrefs textPrefs = ((AnalyticsHost)manager.host).prefs;
        AnalyticsHost.checkPrefsReady(textPrefs);
        String savedText = textPrefs.savedText.read();
        if(TextUtils.isEmpty(savedText)) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("_ffr", savedText);
        EventLogger extraLogger = ((AnalyticsHost)manager.host).events;
        AnalyticsHost.checkEventsReady(extraLogger);
        extraLogger.logEvent(timeMillis, extras, "auto", "_ssr");
    }
}
