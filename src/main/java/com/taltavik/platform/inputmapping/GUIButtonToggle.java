/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taltavik.platform.inputmapping;

class GUIButtonToggle {
}
