package ad.model;

/** The periodic heartbeat the server answers with its time. */
public class HeartbeatReport {
}
