/*
 * Base for a callback taking a request code with permission names and grant results.
 */
package com.bratalin.moneybao.util.permission;

public abstract class Func2 {

    protected abstract void call(int requestCode, String[] permissions, int[] grantResults);

}
