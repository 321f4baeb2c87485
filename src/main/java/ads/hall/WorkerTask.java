/*
 * Declares a Runnable whose run method performs no work when called.
 */
package ads.hall;

public class WorkerTask implements Runnable {

    @Override
    public void run() {
    }
}
