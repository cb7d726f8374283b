/*
 * A one-element int array, plus the constant 0, its only valid index.
 */
package unnamed;

public final class StyleableAttrs {
	public static final int ActionBar_title = 0x00000000;

	public static final int[] ActionBar = { 0x7f010000 };
}
