/*
 * Exercises DelegatingHelper, which wraps a target object and a kind number, across many kinds
 * under Robolectric: data-URL decoding, a big-endian byte reader, buffers and assets, a job
 * config, node pooling, content-provider maps, analytics sessions, crash reports, dialog insets,
 * sheet widths, connection results, app events, pending flushes and redraws. Small helpers wrap a
 * target with kind 0, feed the reader bytes, or query KvProvider for n rows; the last test covers
 * a click handler and a button comparator instead.
 */
package app.delegate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.*;
import androidx.core.graphics.Insets;
import androidx.core.view.*;
import app.callbacks.*;
import com.dratato.ut.R;
import com.dratato.ut.activitys.FullImageDisplay;
import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;
import com.google.android.gms.common.api.internal.i_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.material.button.*;
import crash.CrashHandler;
import dialogs.DialogWindow;
import inject.InstanceSource;
import java.io.*;
import java.nio.ByteBuffer;
import java.util.*;
import jobs.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import pending.*;
import result.ConnectionStatus;
import scheduling.JobPriority;
import support.*;

/** DelegatingHelper's other kinds, the calendar toggle and the toggle-group order. */
@RunWith(RobolectricTestRunner.class)
public class DelegatingHelperTest {
  static Context ctx() { return RuntimeEnvironment.getApplication(); }
  /**
   * Kind 0 is the kind most tests use; only the buffer test passes another.
   */
  static DelegatingHelper h(Object t) { return new DelegatingHelper(t, 0); }
  /**
   * Queries the KvProvider registered under authority kv with n as the path, and returns the
   * helper's map of the rows.
   */
  static Object kv(int n) {
    return h(new m3_2(ctx().getContentResolver(), Uri.parse("content://kv/" + n))).queryAllAsMap();
  }
  /**
   * Each int is narrowed to a byte, so values such as 0xF2 and 0xFF keep their bit patterns
   * although they exceed Byte.MAX_VALUE.
   */
  static DelegatingHelper in(int... b) {
    byte[] a = new byte[b.length];
    for (int i = 0; i < b.length; i++) a[i] = (byte) b[i];
    return h(new ByteArrayInputStream(a));
  }

  /** Path "/n": n rows, the third repeating key k0. */
  public static class KvProvider extends ContentProvider {
    public boolean onCreate() { return true; }
    public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      var c = new MatrixCursor(p);
      // Keys alternate by i % 2 and values count up, so n=3 gives rows k0=v0, k1=v1, k0=v2.
      for (int i = 0; i < Integer.parseInt(u.getLastPathSegment()); i++) c.addRow(new Object[]{"k" + i % 2, "v" + i});
      return c;
    }
    public String getType(Uri u) { return null; }
    public Uri insert(Uri u, ContentValues v) { return null; }
    public int delete(Uri u, String s, String[] a) { return 0; }
    public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void decodeDataUrlGivesBytesOrThrows() throws Exception {
    assertEquals("ABC", new String(DelegatingHelper.decodeDataUrl("data:image/png;base64,QUJD").readAllBytes()));
    // Each rejected URL breaks one part of the accepted form: no comma and payload, no base64
    // marker, or a type that is not an image.
    for (String bad : new String[]{"data:image/png;base64", "data:image/png,QUJD", "data:text/plain;base64,QUJD"})
      assertThrows(IllegalArgumentException.class, () -> DelegatingHelper.decodeDataUrl(bad));
  }

  @Test
  public void readsStreamBigEndianPartialAndSkips() throws Exception {
    // F2 34 reads as 0xF234, so shorts are big-endian; 0xFF reads as 255, so readByte is unsigned;
    // with two bytes left readFully(5) returns the partial count 2, and on an empty stream both
    // readers throw.
    var r = in(0xF2, 0x34, 0xFF, 1, 2);
    assertEquals(0xF234, r.readUnsignedShort());
    assertEquals(255, r.readByte());
    byte[] buf = new byte[5];
    assertEquals(2, r.readFully(5, buf));
    assertThrows(EndOfStreamException.class, () -> r.readFully(5, buf));
    assertThrows(EndOfStreamException.class, r::readByte);
    var s = in(1, 2, 3, 4);
    // skip gives 0 for a negative count and stops at the end: of four bytes one is skipped, then
    // only 3 of the 10 asked.
    assertEquals(0, s.skip(-1));
    assertEquals(1, s.skip(1));
    assertEquals(3, s.skip(10));
  }

  @Test
  public void convertsBuffersAndLoadsAssets() throws Exception {
    // Kind 5 reports ByteBuffer and kind 0 InputStream; wrapBuffer's result is compared by
    // content, as ByteBuffer.equals does.
    assertEquals(ByteBuffer.class, new DelegatingHelper(null, 5).getStreamClass());
    assertEquals(InputStream.class, h(null).getStreamClass());
    assertEquals(ByteBuffer.wrap(new byte[]{7}), h(null).wrapBuffer(new byte[]{7}));
    // Around an AssetManager the fetcher returns an asset's bytes by path and throws IOException
    // for a missing one.
    var l = h(ctx().getAssets()).createFetcher(null);
    assertArrayEquals(ctx().getAssets().open("frames/frame1.png").readAllBytes(), l.load("frames/frame1.png"));
    assertThrows(IOException.class, () -> l.load("frames/none.png"));
  }

  @Test
  public void getBuildsJobConfigAndNeedsClock() {
    // A fixed clock lets the test check that the built config keeps that very instance.
    timing.TimeSource clock = () -> 5L;
    var c = (JobConfig) h((InstanceSource) () -> clock).get();
    assertSame(clock, c.clock);
    assertEquals(3, c.values.size());
    // Expected deltas in priority ordinal order; every priority shares a one-day maximum delay,
    // and only VERY_LOW carries DEVICE_IDLE.
    long[] deltas = {30000, 1000, 86400000};
    for (JobPriority p : JobPriority.values()) {
      var v = (ConfigValueBuilder.ConfigValue) c.values.get(p);
      assertEquals(deltas[p.ordinal()], v.delta);
      assertEquals(86400000, v.maxAllowedDelay);
      assertEquals(p == JobPriority.VERY_LOW ? Set.of(JobFlag.DEVICE_IDLE) : Set.of(), v.flags);
    }
    // A source that yields no clock makes get throw NullPointerException.
    assertThrows(NullPointerException.class, () -> h((InstanceSource) () -> null).get());
  }

  @Test
  public void recycleClearsAndPoolsNode() {
    // The no-argument helper's target is read back as a Queue; recycle must clear key and value
    // before the node lands in it.
    var p = new DelegatingHelper();
    var n = new pool.PooledNode();
    n.key = n.value = "k";
    p.recycle(n);
    assertNull(n.key);
    assertNull(n.value);
    assertSame(n, ((Queue<?>) p.target).poll());
  }

  @Test
  public void queryAllAsMapLaterKeyWins() {
    // Three rows repeat k0 and the later value v2 wins; zero rows give an empty map.
    Robolectric.setupContentProvider(KvProvider.class, "kv");
    assertEquals(Map.of("k0", "v2", "k1", "v1"), kv(3));
    assertEquals(Map.of(), kv(0));
  }

  @Test
  public void analyticsSessionStartsAfterTimeoutOnly() {
    var m = new SessionManager();
    var o = new AnalyticsHost();
    m.host = o;
    o.prefs = new AnalyticsPrefs();
    o.logger = new AnalyticsLogger();
    o.events = new EventLogger();
    o.config.enabled.addAll(EnumSet.allOf(Flags.class));
    o.prefs.savedText.value = "ref";
    o.appState().values.put("x", 1);
    var a = h(m);
    // A resume at 9,999,999 ms starts a session whose id is that time in whole seconds, 9,999,
    // clears the app state, and logs two events whose names join to _s_ssr, the first carrying
    // _sid and _aib.
    a.onActivityResumed(9_999_999, true);
    assertEquals(9_999, o.prefs.sessionId.value);
    assertTrue(o.appState().values.isEmpty());
    var e = o.events.events;
    assertEquals("_s_ssr", e.get(0).name + e.get(1).name);
    assertEquals(9_999L, ((Bundle) e.get(0).data).getLong("_sid"));
    assertEquals(1L, ((Bundle) e.get(0).data).getLong("_aib"));
    // A resume 1 ms later only records the activity time; no session starts, so the count stays 2.
    a.onActivityResumed(10_000_000, false);
    assertEquals(10_000_000, o.prefs.lastActivity.value);
    assertEquals(2, e.size());
    // With the last activity reset to 0 the foreground check starts a session, clears the pending
    // flag and logs two more events.
    o.prefs.lastActivity.value = 0;
    a.checkForegroundSession();
    assertFalse(o.prefs.sessionPending.value);
    assertEquals(4, e.size());
    // With the host inactive the same resume only marks a session pending and logs nothing.
    o.active = false;
    o.prefs.lastActivity.value = 0;
    a.onActivityResumed(9_999_999, false);
    assertTrue(o.prefs.sessionPending.value);
    assertEquals(4, e.size());
  }

  @Test
  public void uncaughtExceptionWaitsForReportAndLogsFailure() {
    var c = new CrashHandler();
    // The stored report ends with the thread's name and the exception's toString.
    h(c).handleUncaughtException(null, new Thread("t1"), new RuntimeException("boom"));
    assertTrue(c.reports.get(0).endsWith(" t1: java.lang.RuntimeException: boom"));
    // Because this exception's toString fails on its second call, no second report is stored and
    // the handler logs an error message under the crash tag instead.
    h(c).handleUncaughtException(null, new Thread("t2"), new RuntimeException() {
      int n; // the report task's toString (the second) fails
      public String toString() { if (n++ > 0) throw new IllegalStateException(); return "bad"; }
    });
    assertEquals(1, c.reports.size());
    assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
        .anyMatch(l -> l.msg.equals("Error handling uncaught exception")));
  }

  @Test
  public void dialogInsetsRegisterOneCallbackUnconsumed() {
    var d = new DialogWindow(new ContextThemeWrapper(ctx(), androidx.appcompat.R.style.Theme_AppCompat_Light));
    d.setContentView(R.layout.bottom_open_layout_exit);
    var ins = new WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48)).build();
    // Two dispatches of the same 48 px bottom system-bar inset must not consume it or register a
    // second callback; the inset ends up as the sheet's bottom padding.
    for (int i = 0; i < 2; i++) assertFalse(ViewCompat.dispatchApplyWindowInsets(d.sheetView, ins).isConsumed());
    assertEquals(List.of(d.insetsCallback), d.behavior.callbacks);
    assertEquals(48, d.sheetView.getPaddingBottom());
  }

  @Test
  public void availableWidthClampedAtZero() {
    var b = new com.google.android.material.sidesheet.SideSheetBehavior();
    // With these values the available width is 300 - 20 - 30 = 250; setting n to 300 would give a
    // negative width, which is held at 0.
    b.m = 300; b.l = 20; b.n = 30;
    var w = new DelegatingHelper(b);
    assertEquals(300, w.getSheetWidth());
    assertEquals(250, w.getAvailableWidth());
    b.n = 300;
    assertEquals(0, w.getAvailableWidth());
  }

  @Test
  public void handleResultRequestsOrReportsFailure() {
    Set<String> scopes = Set.of("s");
    var c = new connection.ServiceClient(scopes);
    List<ConnectionStatus> got = new ArrayList<>();
    // Status 0 makes the client request its scopes, the very set passed in; failing status 7 is
    // dropped while no listener is set, so got ends with two entries, one from the call after the
    // listener is set and one from the last call.
    h(c).handleResult(new ConnectionStatus(0));
    assertSame(scopes, c.requestedScopes);
    var fail = new ConnectionStatus(7);
    h(c).handleResult(fail);
    c.failureListener = got::add;
    h(c).handleResult(fail);
    h((i_2) got::add).d(fail);
    assertEquals(List.of(fail, fail), got);
  }

  @Test
  public void appEventFlushAndRedrawOnce() {
    var r = new events.EventRecorder();
    var b = new Bundle();
    // The recorded event's origin and name join to clx_ae, and it keeps the same Bundle.
    h(r).logAppEvent(b);
    assertEquals("clx_ae", r.events.get(0).origin + r.events.get(0).name);
    assertSame(b, r.events.get(0).params);
    var q = new PendingQueue();
    int[] ran = {0};
    q.add(() -> ran[0]++);
    // Two flushes run the queued task only once.
    h(q).flushPending(new PendingItem());
    h(q).flushPending(new PendingItem());
    assertEquals(1, ran[0]);
    // markDirty reaches the editor view through the static FullImageDisplay field, so it is set
    // first; the first call marks the layer dirty and invalidates the view, the second, with dirty
    // still set, invalidates nothing.
    var v = FullImageDisplay.photoEditorView = new PhotoEditorVieww(ctx());
    h(null).markDirty();
    assertTrue(v.drawingLayer.dirty);
    assertTrue(shadowOf(v).wasInvalidated());
    shadowOf(v).clearWasInvalidated();
    h(null).markDirty();
    assertFalse(shadowOf(v).wasInvalidated());
  }

  @Test
  public void calendarToggleAndToggleGroupOrder() {
    var cal = new com.google.android.material.datepicker.p_2();
    var day = new View(ctx());
    day.setOnClickListener(new ButtonClickHandler(cal, 3));
    // Each pair is the value set before a click and the one expected after: 1 and 2 swap, 5 stays.
    for (int[] z : new int[][]{{1, 2}, {2, 1}, {5, 5}}) {
      cal.Z = z[0];
      day.performClick();
      assertEquals(z[1], cal.Z);
    }
    var g = new MaterialButtonToggleGroup(ctx());
    // The fourth button is never added to the group; with the first checked and the second
    // pressed, the comparator sorts all four into reverse order, the ungrouped button first.
    var bs = new MaterialButton[4];
    for (int i = 0; i < 4; i++) {
      bs[i] = new MaterialButton(ctx());
      if (i < 3) g.addView(bs[i]);
    }
    bs[0].setChecked(true);
    bs[1].setPressed(true);
    var l = new ArrayList<>(Arrays.asList(bs));
    l.sort(new ButtonOrFileComparator(g, 1));
    assertEquals(List.of(bs[3], bs[2], bs[1], bs[0]), l);
  }
}
