/*
 * Report payload carrying device detail, with the battery level zero until set.
 */
package ad.model;

public class DeviceReport {
    public DeviceDetail data = new DeviceDetail();

    public static class DeviceDetail {
        public int batteryLevel;
    }
}
