/*
 * Holds an AdMob app id and eleven ad unit id strings in public static fields. None is final, so
 * any code can reassign them; array indexes run 0 to 10.
 */
package app.master.boostmaster.ads;

public class AdMobIds {
    public static String adMobAppId = "YOUR_ADMOB_APP_ID";
    public static String[] adMobUnitIds = {
            "YOUR_ADMOB_UNIT_ID_1",
            "YOUR_ADMOB_UNIT_ID_2",
            "YOUR_ADMOB_UNIT_ID_3",
            "YOUR_ADMOB_UNIT_ID_4",
            "YOUR_ADMOB_UNIT_ID_5",
            "YOUR_ADMOB_UNIT_ID_6",
            "YOUR_ADMOB_UNIT_ID_7",
            "YOUR_ADMOB_UNIT_ID_8",
            "YOUR_ADMOB_UNIT_ID_9",
            "YOUR_ADMOB_UNIT_ID_10",
            "YOUR_ADMOB_UNIT_ID_11"
    };
}
