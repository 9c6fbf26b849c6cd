// Stand-in for the Minecraft server's JavaPlugin: a plug-in's name, data folder (plugins/NAME) and settings.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private String name;
	private FileConfiguration config;

	/** Called by the plug-in manager with the name from plugin.yml. */
	public final void init(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return new File("plugins", name);
	}

	public void onEnable() {
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		// A jar without config.yml fails here with NullPointerException; Bukkit throws
		// IllegalArgumentException.
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Read once: the data folder's config.yml over the jar's default. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				config.load(defaults);
				if (file.exists()) {
					try (InputStream in = new FileInputStream(file)) {
						config.load(in);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
