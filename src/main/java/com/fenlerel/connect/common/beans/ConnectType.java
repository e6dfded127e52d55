package com.fenlerel.connect.common.beans;

public class ConnectType {
    public static final long custom = 1;
    public static final long facebook = 2;

    public static final long google = 3;
    public static final long apple = 5;
    public static final long huawei = 6;
    public static final long FAKE = -1000;



    /**
     * The types the sign-in offers, each with its handler. FAKE is left out here, and
     * getTypeAsString returns "unknown" for it and for any number it doesn't name.
     */
    public static long[] values() {
        return new long[]{custom, facebook, google, apple, huawei};
    }

    public static String getTypeAsString(long type){
        if(type == custom) return "custom";
        else if(type == facebook) return "facebook";
        else if(type == google) return "google";
        else if(type == apple) return "apple";
        else if(type == huawei) return "huawei";
        return "unknown";
    }


}
