// Stand-in for Mob SMSSDK's EventHandler (service not rebuilt; not served by Maven Central).
package cn.smssdk;

/** Receives SMSSDK results; subclasses override afterEvent. */
public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
