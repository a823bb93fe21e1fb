/*
 * Declares an empty class with no members.
 */
package com.zalvorio.vp.utils;

public class PlaceholderUtils {
}
