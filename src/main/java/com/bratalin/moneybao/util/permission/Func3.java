/*
 * Base for a callback that subclasses implement to receive one string value.
 */
package com.bratalin.moneybao.util.permission;

public abstract class Func3 {

    protected abstract void call(String value);
}
