/*
 * Two mutable static directory paths; both start as empty strings and any code may reassign them.
 */
package ads.hall;

public class DefaultStrings {
    public static String gamesDir = "";
    public static String musicDir = "";
}
