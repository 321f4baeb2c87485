/*
 * A type with no fields or behaviour, built with no arguments.
 */
package cn.zenrevik.show.base.model;

public class EmptyModel {

	public EmptyModel() {

	}

}
