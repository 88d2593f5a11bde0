/*
 * Declares no constants at all; the class body is empty.
 */
package com.ralvavex.ids;

public final class AttrIds {
}
