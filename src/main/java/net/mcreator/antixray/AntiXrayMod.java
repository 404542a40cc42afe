/*
 * Constructing the mod class runs AntiXray.init and does nothing else.
 */
package net.mcreator.antixray;

import net.minecraftforge.fml.common.Mod;

@Mod("antixray")
public class AntiXrayMod {
	public AntiXrayMod() {
		AntiXray.init();
	}
}
