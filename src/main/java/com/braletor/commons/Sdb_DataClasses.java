package com.braletor.commons;

public class Sdb_DataClasses
{
    /**
     * Only the NOT_DEFINE sentinel is declared in this class.
     */
    public static class LEDLIGHT_USAGE_CODE
    {
        /**
         * NOT_DEFINE is -1, which is 0xFF as an unsigned byte, as in KNXLIGHT_USAGE_CODE.
         */
        public static byte NOT_DEFINE = -1;
    }
}
