/*
 * Holds the string names of two app-scoped custom permissions as constants in a nested permission
 * class. Code can refer to these constants instead of repeating the literal names.
 */
package com.bratalin.moneybao;

public final class Manifest {

    public static final class permission {
        /** 权限的名称为：
         *	"com.bratalin.moneybao.permission.JPUSH_MESSAGE"
         */
        public static final String JPUSH_MESSAGE = "com.bratalin.moneybao.permission.JPUSH_MESSAGE";
        /** 权限的名称为：
         *	"com.bratalin.moneybao.permission.MIPUSH_RECEIVE"
         */
        public static final String MIPUSH_RECEIVE = "com.bratalin.moneybao.permission.MIPUSH_RECEIVE";
    }
}
