package br.net.DorviNo.UltimateTranslate;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs the plugin as the start does: the server stand-in, the plugin that plugin.yml names enabled
 * in the working directory (target/server), players joining with addresses that are only looked up
 * in GeoIP.dat, and the console's output captured.
 */
abstract class PluginServerTest {
	static final String USER = "ultimatetranslate.user", SET = "ultimatetranslate.set", ADMIN = "ultimatetranslate.admin";
	/**
	 * Each address is looked up only in GeoIP.dat; LOCAL has no country there.
	 */
	static final String BRAZIL = "200.147.67.142", US = "8.8.8.8", MEXICO = "189.203.0.1", SWITZERLAND = "130.59.0.1",
			JAPAN = "133.11.0.1", LOCAL = "127.0.0.1";
	/**
	 * Relative, so it matches the plugin's pathMain when the tests run from the server's
	 * directory.
	 */
	static final Path DATA = Paths.get("plugins", "UltimateTranslate");

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private PrintStream stdout;
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void enable() throws Exception {
		Files.createDirectories(DATA);
		// Copied again before each test because one test deletes it.
		Files.copy(Paths.get("/usr/share/GeoIP/GeoIP.dat"), DATA.resolve("GeoIP.dat"), StandardCopyOption.REPLACE_EXISTING);
		// Removed so each test starts from the default config and no stored players.
		Files.deleteIfExists(DATA.resolve("config.yml"));
		Files.deleteIfExists(DATA.resolve("players.yml"));
		Files.deleteIfExists(Paths.get("audio.wav"));
		stdout = System.out;
		// Autoflush on, so output() sees every line as soon as it is printed.
		System.setOut(new PrintStream(output, true, "UTF-8"));
		server = new Server();
		plugin = server.loadPlugin();
		plugin.setEnabled(true);
	}

	@AfterEach
	void disable() {
		plugin.setEnabled(false);
		System.setOut(stdout);
	}

	Player join(String name, String ip, String... permissions) {
		Player p = new Player(name, ip, new HashSet<String>(Arrays.asList(permissions)));
		server.join(p);
		return p;
	}

	void console(String line) {
		server.dispatchCommand(Bukkit.getConsoleSender(), line);
	}

	/** Every line printed so far: the console's as they are, a player's behind "[name] ". */
	List<String> output() {
		return Arrays.asList(new String(output.toByteArray(), UTF_8).split("\n"));
	}

	static String last(Player p) {
		// Throws when the player has no messages yet.
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	static List<String> last(Player p, int count) {
		// Throws when count is larger than the number of messages.
		return p.getMessages().subList(p.getMessages().size() - count, p.getMessages().size());
	}

	/** The player's entry in players.yml as the plugin wrote it. */
	static Object stored(Player p) throws IOException {
		Map<?, ?> players = new Yaml().load(new String(Files.readAllBytes(DATA.resolve("players.yml")), UTF_8));
		return players.get(p.getUniqueId().toString());
	}

	/** Sets a key in config.yml, then reloads as the console's /lang reload does. */
	void config(String key, String value) throws IOException {
		Path config = DATA.resolve("config.yml");
		String text = new String(Files.readAllBytes(config), UTF_8);
		// Replaces the key's line and any lines indented by two spaces below it, so
		// "welcome-message:\n  - a\n  - b" becomes "welcome-message: -1". The key is used as a
		// regex unescaped.
		Files.write(config, text.replaceAll("(?m)^" + key + ":.*(\\n  .*)*$", key + ": " + value).getBytes(UTF_8));
		console("lang reload");
	}
}
