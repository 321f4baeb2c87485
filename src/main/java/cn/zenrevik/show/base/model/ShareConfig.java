/*
 * Holds share settings: a link, an icon, a name, a description, a sort order and per-platform
 * switches kept as strings.
 */
package cn.zenrevik.show.base.model;

public class ShareConfig {
    public interface ShareModes {
        int MODE_OFF = 0;
        int MODE_ON = 1;
    }

    public String url;
    public String iconUrl;
    public String name;
    public String description;
    /**
     * The switches are the ShareModes ints written as text, "0" for off and "1" for on. wxEnabled
     * starts at "0" and the other two start at "1".
     */
    public String wxEnabled = ShareModes.MODE_OFF+"";       // default disable
    public String qqEnabled = ShareModes.MODE_ON+"";
    public String sinaEnabled = ShareModes.MODE_ON+"";

    public int sortOrder;
}
