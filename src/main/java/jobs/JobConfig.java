package jobs;

import java.util.Map;

import timing.TimeSource;

/** Scheduling settings: a clock and one config value per JobPriority. */
public class JobConfig {
    public final TimeSource clock;
    public final Map values;

    public JobConfig(TimeSource clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
