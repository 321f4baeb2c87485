/*
 * Base for a no-argument callback whose action subclasses supply by implementing call.
 */
package com.bratalin.moneybao.util.permission;

public abstract class Func {

    protected abstract void call();

}
