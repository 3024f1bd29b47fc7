// Stand-in for the Bukkit API: a flat YAML document, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	/**
	 * Keys are flat in this stub, so a key holding a dot is one key, whereas Bukkit reads the dot
	 * as a path into nested sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** A missing or unreadable file loads as empty, as does an empty one. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			Map<?, ?> loaded = new Yaml().load(in);
			if (loaded != null) {
				for (Map.Entry<?, ?> entry : loaded.entrySet()) {
					config.values.put(String.valueOf(entry.getKey()), entry.getValue());
				}
			}
		} catch (IOException e) {
			// A missing file also lands here and prints a line, where Bukkit returns an empty
			// configuration without logging.
			System.out.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	public boolean contains(String path) {
		return values.containsKey(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, out);
		}
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = values.get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/** Any value's text. */
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
