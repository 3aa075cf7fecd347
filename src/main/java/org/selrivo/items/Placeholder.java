/*
 * Declares an empty public class with no fields or methods.
 */
package org.selrivo.items;

public class Placeholder {}
