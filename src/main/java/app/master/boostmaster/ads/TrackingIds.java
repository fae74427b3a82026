/*
 * Holds a tracking code and eleven tracking uuid strings as public static, non-final fields that
 * can be read and replaced from anywhere. Array indexes run 0 to 10.
 */
package app.master.boostmaster.ads;

public class TrackingIds {
    public static String trackingCode = "YOUR_TRACKING_CODE";
    public static String[] trackingUuids = {
            "YOUR_TRACKING_UUID_1",
            "YOUR_TRACKING_UUID_2",
            "YOUR_TRACKING_UUID_3",
            "YOUR_TRACKING_UUID_4",
            "YOUR_TRACKING_UUID_5",
            "YOUR_TRACKING_UUID_6",
            "YOUR_TRACKING_UUID_7",
            "YOUR_TRACKING_UUID_8",
            "YOUR_TRACKING_UUID_9",
            "YOUR_TRACKING_UUID_10",
            "YOUR_TRACKING_UUID_11"
    };

}
