// Stand-in for the game's IronGolemRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.animal.*;

public class IronGolemRenderer extends EntityRenderer<IronGolem> {
	public IronGolemRenderer(EntityRendererProvider.Context context) { super(context); }
}
