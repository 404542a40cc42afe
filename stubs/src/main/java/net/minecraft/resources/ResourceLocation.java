// Stand-in for Minecraft's ResourceLocation, a name such as minecraft:the_nether.
package net.minecraft.resources;

public record ResourceLocation(String name) {
	@Override
	public String toString() {
		return name;
	}
}
