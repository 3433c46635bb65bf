/*
 * Empty public class with no fields, methods or state.
 */
package com.sydavio.newtianshi.pub;

public class Combination {}
