package media;

/** Type of FullImageDisplay's mediaHolder field, which nothing reads. */
public class ClickTarget {
}
