package com.sydavio.newtianshi.pub;

/**
 * Declares no fields or methods, so it holds no state and adds no behaviour.
 */
public class Combination {}
