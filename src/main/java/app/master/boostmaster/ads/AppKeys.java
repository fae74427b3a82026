/*
 * Keeps nine string keys and ids as public static, non-final fields, readable and replaceable from
 * anywhere. keyVersion and keyTheta are both "1", and no code here reads them.
 */
package app.master.boostmaster.ads;

public class AppKeys {
    public static String keyAlpha = "YOUR_APP_KEY_ALPHA";
    public static String keyBeta = "YOUR_APP_KEY_BETA";
    public static String keyGamma = "YOUR_APP_KEY_GAMMA";
    public static String keyVersion = "1";
    public static String keyDelta = "YOUR_APP_ID_DELTA";
    public static String keyEpsilon = "YOUR_APP_ID_EPSILON";
    public static String keyZeta = "YOUR_APP_ID_ZETA";
    public static String keyEta = "YOUR_APP_ID_ETA";
    public static String keyTheta = "1";
}
