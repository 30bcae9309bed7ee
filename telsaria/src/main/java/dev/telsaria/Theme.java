/*
 * Fixed ARGB colours for the machine screens' frame, panel, slot borders and slot fill.
 */
package dev.telsaria;

public final class Theme
{
	private Theme() {}

	public static int frame() { return 0xff3b3345; }
	public static int panel() { return 0xffc9c2d3; }
	public static int border() { return 0xff6b6278; }
	public static int slot() { return 0xff8b8397; }
}
