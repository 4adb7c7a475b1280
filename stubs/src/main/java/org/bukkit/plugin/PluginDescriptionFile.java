// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final Map<String, Object> yml;

	/**
	 * Unlike Bukkit, a missing name, main or version passes.
	 */
	public PluginDescriptionFile(InputStream stream) {
		yml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return (String) yml.get("version");
	}

	public Map<?, ?> getCommands() {
		return (Map<?, ?>) yml.get("commands");
	}
}
