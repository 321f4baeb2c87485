/*
 * Holds a name, logo and url as plain strings, all null until set, with no parsing or checks.
 */
package cn.zenrevik.show.base.model;

public class NamedLink {
    String name;
    String logo;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
