package jobs;

/** Source of the app's settings, handed to crash reports. */
public interface SettingsSource {
}
