package support;

import java.util.Set;

/** Collects one scheduling config value; times are in milliseconds. */
public class ConfigValueBuilder {
    public Set flags;
    public long delta;
    public long maxAllowedDelay;

    /** The marker value is not used. */
    public ConfigValueBuilder(int marker) {
    }

    public ConfigValue build() {
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }

    /** An immutable config value. */
    public static final class ConfigValue {
        public final long delta;
        public final long maxAllowedDelay;
        public final Set flags;

        public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }
    }
}
