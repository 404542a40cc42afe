// Stand-in for Minecraft's ResourceKey, here the key of a dimension.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {
	public ResourceLocation m_135782_() {
		return location;
	}
}
