// Stand-in for the SMS code service's callback (the real SDK is served by no registry here).
package cn.smssdk;

/**
 * Told of each finished SMSSDK request, off the main thread.
 */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
