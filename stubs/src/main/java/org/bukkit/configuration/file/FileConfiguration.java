// Stand-in for the Minecraft server's FileConfiguration: top-level YAML settings.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	/** Reads YAML; its keys replace those read before. */
	public void load(InputStream in) {
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) {
			values.putAll(read);
		}
	}

	public String getString(String path) {
		// Dotted paths aren't nested here, unlike Bukkit's.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/** The list's items as text; empty when the setting is missing or no list. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (values.get(path) instanceof List<?> items) {
			items.forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}
}
