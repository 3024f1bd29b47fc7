// Stand-in for the Bukkit API: the plugin.yml on the classpath.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads plugin.yml from the classpath and maps commands to alias lists, unlike Bukkit, which
 * parses a given stream and maps commands to attribute maps.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile() {
		InputStream in = PluginDescriptionFile.class.getClassLoader().getResourceAsStream("plugin.yml");
		if (in == null) {
			throw new IllegalStateException("No plugin.yml on the classpath");
		}
		try {
			yaml = new Yaml().load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getFullName() {
		return getName() + " v" + getVersion();
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** Each command's name with its aliases. */
	@SuppressWarnings("unchecked")
	public Map<String, List<String>> getCommands() {
		Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yaml.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
				commands.put(command.getKey(), aliases == null ? new ArrayList<String>() : (List<String>) aliases);
			}
		}
		return commands;
	}
}
