/*
 * Contract for turning a heartbeat tag into a numeric heartbeat code.
 */
package app.heartbeat;

public interface HeartBeatInfo {
    int getHeartBeatCode(String heartBeatTag);
}
