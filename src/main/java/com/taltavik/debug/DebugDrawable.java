/*
 * An empty public class in the debug package, with no members.
 */
package com.taltavik.debug;

public class DebugDrawable {
}
