// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a YAML file, read and written through SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration extends ConfigurationNode {
	private final File file;

	public Configuration(File file) {
		super(new LinkedHashMap<>());
		this.file = file;
	}

	/**
	 * Reads the file again; while there is none, the configuration is empty.
	 */
	public void load() {
		root.clear();
		try (Reader in = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(in);
			if (loaded != null) {
				root.putAll(loaded);
			}
		} catch (FileNotFoundException e) {
			// nothing written yet
		} catch (IOException e) {
			// Bukkit's load leaves the configuration empty on a read error; this one throws.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes the file in block style, indented by four spaces.
	 */
	public void save() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(4);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
