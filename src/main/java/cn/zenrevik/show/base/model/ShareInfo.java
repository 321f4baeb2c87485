/*
 * Serializable holder of public string fields for one share, all null by default.
 */
package cn.zenrevik.show.base.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {

  public String title;

  public String subtitle;

  public String url;

  public String icon;
}
