/*
 * Declares no members, so it serves as a payload type holding nothing.
 */
package com.belvaro.base_lib.gson;

public class EmptyGson {
}
