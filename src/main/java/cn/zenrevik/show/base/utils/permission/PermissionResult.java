/*
 * Carries parallel permission and state arrays; toResult sets granted true when any state is -1.
 */
package cn.zenrevik.show.base.utils.permission;

public class PermissionResult {
    public boolean granted;
    public String[] permissions;
    public int[] results;

    public PermissionResult(boolean granted, String[] permissions, int[] results) {
        this.granted = granted;
        this.permissions = permissions;
        this.results = results;
    }
}
