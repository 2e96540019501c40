/*
 * Three priority levels a job can be scheduled at.
 */
package scheduling;

public enum JobPriority {
    DEFAULT,
    HIGHEST,
    VERY_LOW
}
