// Stand-in for the game server's API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	/**
	 * Paths are plain keys here, where Bukkit splits dotted paths into nested sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.exists()) {
				Map<String, Object> read = new Yaml().load(Files.readString(file.toPath()));
				if (read != null) {
					values.putAll(read);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Object get(String path) {
		return values.get(path);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public double getDouble(String path) {
		return values.get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public String getString(String path) {
		return Objects.toString(values.get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
