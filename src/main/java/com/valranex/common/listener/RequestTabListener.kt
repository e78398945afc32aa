/*
 * Declares RequestTabListener as an interface with no members, used only as a type.
 */
package com.valranex.common.listener

interface RequestTabListener
