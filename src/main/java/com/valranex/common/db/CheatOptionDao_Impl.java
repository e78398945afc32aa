/*
 * Cheat-option DAO implementation with no members of its own.
 */
package com.valranex.common.db;

public final class CheatOptionDao_Impl implements CheatOptionDao {}
