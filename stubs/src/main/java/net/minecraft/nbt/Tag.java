// Stand-in for the game's Tag.
package net.minecraft.nbt;

import java.io.*;

public interface Tag extends Serializable {
	int TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;
	Tag copy();
}
