/*
 * Holds shared constants: three coordinate-type name strings and a five-entry, ascending float
 * table.
 */
package com.melrilio.loca;

public class Utils {
    public final static String CoorType_BD09MC = "bd09";
    public final static String CoorType_GCJ02 = "gcj02";
    public final static String CoorType_BD09LL  = "bd09ll";

    public static float []EARTH_WEIGHT = new float[]{0.1f , 0.2f , 0.4f , 0.6f , 0.8f };

}
