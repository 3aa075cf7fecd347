/*
 * Declares an empty public class with no fields, methods or state.
 */
package org.selrivo;

public class EmptyMarker {}
