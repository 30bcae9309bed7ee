// Stand-in for the game's iron golem renderer: draws nothing here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.animal.IronGolem;

public class IronGolemRenderer extends EntityRenderer<IronGolem> {
	public IronGolemRenderer(EntityRendererProvider.Context context) { super(context); }
}
