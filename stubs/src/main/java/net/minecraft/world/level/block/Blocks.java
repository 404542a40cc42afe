// Stand-in for Minecraft's Blocks: air and the blocks that AntiXray names.
package net.minecraft.world.level.block;

public class Blocks {
	public static final Block AIR = new Block("air");
	public static final Block f_50069_ = new Block("stone"), f_152550_ = new Block("deepslate"), f_50334_ = new Block("andesite"), f_50122_ = new Block("granite"), f_50228_ = new Block("diorite"), f_152496_ = new Block("tuff");
	public static final Block f_49997_ = new Block("coal_ore"), f_152469_ = new Block("deepslate_coal_ore"), f_49996_ = new Block("iron_ore"), f_152468_ = new Block("deepslate_iron_ore"), f_49995_ = new Block("gold_ore"),
			f_152467_ = new Block("deepslate_gold_ore"), f_50089_ = new Block("diamond_ore"), f_152474_ = new Block("deepslate_diamond_ore"), f_50264_ = new Block("emerald_ore"), f_152479_ = new Block("deepslate_emerald_ore"),
			f_50059_ = new Block("lapis_ore"), f_152472_ = new Block("deepslate_lapis_ore"), f_50173_ = new Block("redstone_ore"), f_152473_ = new Block("deepslate_redstone_ore"), f_152505_ = new Block("copper_ore"),
			f_152506_ = new Block("deepslate_copper_ore");
	public static final Block f_49998_ = new Block("nether_gold_ore"), f_50331_ = new Block("nether_quartz_ore"), f_50722_ = new Block("ancient_debris"), f_50085_ = new Block("spawner"), f_50087_ = new Block("chest"), f_50325_ = new Block("trapped_chest");
	public static final Block f_50134_ = new Block("netherrack"), f_50730_ = new Block("blackstone"), f_50137_ = new Block("basalt"), f_50135_ = new Block("soul_sand"), f_50136_ = new Block("soul_soil"), f_50259_ = new Block("end_stone");
}
