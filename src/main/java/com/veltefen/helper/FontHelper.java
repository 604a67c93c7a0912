/*
 * Declares an empty helper class that has no fields or methods.
 */
package com.veltefen.helper;

public class FontHelper {
}
