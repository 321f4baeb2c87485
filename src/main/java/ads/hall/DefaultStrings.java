package ads.hall;

public class DefaultStrings {
    public static String emptyText = "";
    public static String emptyName = "";
}
