/*
 * One permission name and its checked state: 0 held, -1 denied.
 */
package cn.zenrevik.show.base.utils.permission;

public class PermissionEntry {
    public String permission;
    public int state;
}
