// Stand-in for the game's Enemy marker.
package net.minecraft.world.entity.monster;

public interface Enemy {}
