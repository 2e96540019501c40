package helpers;

/**
 * Type of Splash_Activity's adHelper field, which nothing reads.
 */
public class AdHelper {
}
