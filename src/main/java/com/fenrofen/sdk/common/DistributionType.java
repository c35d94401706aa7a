/*
 * Integer mode codes held in non-final static fields, so they cannot serve as switch labels and
 * can be reassigned at run time.
 */
package com.fenrofen.sdk.common;

public class DistributionType {
    public static int TYPE_COMMON = 0;
    public static int TYPE_SMART_AP = 1;
    public static int TYPE_SMART_QR = 2;
    /**
     * Shares the value 0 with TYPE_COMMON, so comparing codes cannot tell these two apart.
     */
    public static int TYPE_SMART_WIFI = 0;
}
