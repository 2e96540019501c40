package jobs;

/** Conditions a job waits for. */
public enum JobFlag {
    DEVICE_IDLE
}
