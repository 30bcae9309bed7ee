// Stand-in for the game's ClickType.
package net.minecraft.world.inventory;

/**
 * Only two of the game's seven click types exist here.
 */
public enum ClickType { PICKUP, QUICK_MOVE }
