/*
 * Client-only mod entry point. The loader builds it with the mod event bus; it registers the
 * client config spec, hands the bus to ValsaNixClient so its listeners get added, and logs one
 * line.
 */
package com.valsanix;

import com.mojang.logging.LogUtils;
import com.valsanix.client.ValsaNixClient;
import com.valsanix.config.ValsaNixConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(value = ValsaNix.MOD_ID, dist = Dist.CLIENT)
public final class ValsaNix {
	public static final String MOD_ID = "valsanix";
	public static final Logger LOGGER = LogUtils.getLogger();

	public ValsaNix(IEventBus modEventBus, ModContainer modContainer) {
		modContainer.registerConfig(ModConfig.Type.CLIENT, ValsaNixConfig.SPEC);
		ValsaNixClient.initialize(modEventBus);
		LOGGER.info("ValsaNix initialized");
	}
}
