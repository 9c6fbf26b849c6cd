// Stand-in for the Minecraft server's PluginManager: loads and enables plug-ins and hands events to their handlers.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	private final Map<String, JavaPlugin> enabled = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	/** The host's part: reads a plug-in description (plugin.yml) on the class path and creates its main class. */
	public JavaPlugin loadPlugin(String description) throws ReflectiveOperationException {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(description)) {
			Map<String, Object> yml = new Yaml().load(in);
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
			plugin.init((String) yml.get("name"));
			return plugin;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The host's part: the plug-in counts as enabled from the start of its onEnable. */
	public void enablePlugin(JavaPlugin plugin) {
		enabled.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	public boolean isPluginEnabled(String name) {
		return enabled.containsKey(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Bukkit throws IllegalPluginAccessException here instead.
		if (enabled.get(plugin.getName()) != plugin) {
			throw new IllegalStateException(plugin.getName() + " registers a listener while not enabled");
		}
		// Only public methods, inherited ones included; Bukkit also takes the listener class's own
		// non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** Calls each handler that takes this event, in the order they were registered; a handler's exception is reported and the rest go on. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName() + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
