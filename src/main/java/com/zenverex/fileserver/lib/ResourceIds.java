/*
 * An empty final class with no members.
 */
package com.zenverex.fileserver.lib;

public final class ResourceIds {}
