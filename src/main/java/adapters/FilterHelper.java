package adapters;

/** Type of FullImageDisplay's filterHelper field, which nothing reads. */
public class FilterHelper {
}
