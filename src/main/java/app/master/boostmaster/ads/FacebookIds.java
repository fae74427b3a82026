/*
 * Holds one Facebook id string and an array of eleven placement id strings as public static
 * fields. They are not final, so other code can reassign them; valid array indexes are 0 to 10.
 */
package app.master.boostmaster.ads;

public class FacebookIds {
    public static String facebookPageId = "YOUR_FACEBOOK_APP_ID";
    public static String[] facebookPlacementIds = {
            "YOUR_FACEBOOK_PLACEMENT_ID_1",
            "YOUR_FACEBOOK_PLACEMENT_ID_2",
            "YOUR_FACEBOOK_PLACEMENT_ID_3",
            "YOUR_FACEBOOK_PLACEMENT_ID_4",
            "YOUR_FACEBOOK_PLACEMENT_ID_5",
            "YOUR_FACEBOOK_PLACEMENT_ID_6",
            "YOUR_FACEBOOK_PLACEMENT_ID_7",
            "YOUR_FACEBOOK_PLACEMENT_ID_8",
            "YOUR_FACEBOOK_PLACEMENT_ID_9",
            "YOUR_FACEBOOK_PLACEMENT_ID_10",
            "YOUR_FACEBOOK_PLACEMENT_ID_11"
    };
}
