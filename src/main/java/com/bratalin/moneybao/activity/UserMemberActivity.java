/*
 * Declares a public class with no fields, methods or supertype other than Object.
 */
package com.bratalin.moneybao.activity;

public class UserMemberActivity {
}
