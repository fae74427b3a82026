/*
 * Holds a token string and eleven slot id strings in public static fields. Neither is final, so
 * any code can reassign them; slot indexes run 0 to 10.
 */
package app.master.boostmaster.ads;

public class Md5Ids {
    public static String md5Token = "YOUR_APP_KEY";
    public static String[] slotIds = {
            "YOUR_SLOT_ID_1",
            "YOUR_SLOT_ID_2",
            "YOUR_SLOT_ID_3",
            "YOUR_SLOT_ID_4",
            "YOUR_SLOT_ID_5",
            "YOUR_SLOT_ID_6",
            "YOUR_SLOT_ID_7",
            "YOUR_SLOT_ID_8",
            "YOUR_SLOT_ID_9",
            "YOUR_SLOT_ID_10",
            "YOUR_SLOT_ID_11"
    };
}
