package crash;

import java.util.concurrent.Callable;

import jobs.SettingsSource;

/** Writes the report of one crash to its handler's report list. */
public class CrashReportTask implements Callable<String> {
    public final CrashHandler handler;
    public final long time;
    public final Throwable error;
    public final Thread thread;
    public final SettingsSource settings;

    public CrashReportTask(CrashHandler handler, long time, Throwable error, Thread thread, SettingsSource settings) {
        this.handler = handler;
        this.time = time;
        this.error = error;
        this.thread = thread;
        this.settings = settings;
    }

    /** Returns the report, e.g. "1700000000000 main: java.lang.RuntimeException: boom". */
    @Override
    public String call() {
        String report = time + " " + thread.getName() + ": " + error;
        handler.reports.add(report);
        return report;
    }
}
