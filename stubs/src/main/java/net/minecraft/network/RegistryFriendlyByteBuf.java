// Stand-in for the game's RegistryFriendlyByteBuf: values are queued as they are, not encoded.
package net.minecraft.network;

import java.util.*;
import net.minecraft.core.*;

public class RegistryFriendlyByteBuf {
	private final ArrayDeque<Object> values = new ArrayDeque<>();

	public void writeBlockPos(BlockPos pos) { values.add(pos); }
	public BlockPos readBlockPos() { return (BlockPos) values.remove(); }
}
