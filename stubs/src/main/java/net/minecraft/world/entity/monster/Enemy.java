// Stand-in for the game's Enemy.
package net.minecraft.world.entity.monster;

public interface Enemy {}
