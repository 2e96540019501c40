package analytics;

/** The analytics service a helper is made for. */
public class AnalyticsService {
}
