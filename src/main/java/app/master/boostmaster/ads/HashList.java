/*
 * Holds a string field and an eleven-entry array of ad unit id strings as public static, non-final
 * fields. The blank lines inside the array add no entries, so indexes run 0 to 10.
 */
package app.master.boostmaster.ads;

public class HashList {
    public static String placeholder = "";
    public static String[] hashList = {
            "YOUR_AD_UNIT_ID_1",
            "YOUR_AD_UNIT_ID_2",
            "YOUR_AD_UNIT_ID_3",
            "YOUR_AD_UNIT_ID_4",
            "YOUR_AD_UNIT_ID_5",
            "YOUR_AD_UNIT_ID_6",
            "YOUR_AD_UNIT_ID_7",
            "YOUR_AD_UNIT_ID_8",

            "YOUR_AD_UNIT_ID_9",
            "YOUR_AD_UNIT_ID_10",

            "YOUR_AD_UNIT_ID_11"



    };
}
