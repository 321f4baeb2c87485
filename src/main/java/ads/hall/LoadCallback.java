/*
 * Callback that receives the local path of a completed download.
 */
package ads.hall;

public interface LoadCallback {
    public void onLoaded(String filePath);
}
