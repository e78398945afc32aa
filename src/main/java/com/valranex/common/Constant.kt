/*
 * Declares Constant, an empty class with no members or state.
 */
package com.valranex.common

public class Constant
