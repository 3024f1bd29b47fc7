/*
 * Runs each job of the plugin end to end on the server built in PluginServerTest, which deletes
 * config.yml, players.yml and audio.wav and enables the plugin afresh before every test. A test
 * joins players whose IP addresses GeoIP.dat places in a country and drives them through
 * server.chat, where a leading "/" makes a /lang command, and through console. It then checks
 * UltimateAPI, each player's kept messages, the captured console output and the files the plugin
 * writes. The translator here marks text as "[from>to] ", so each expected line shows which
 * language pair the plugin chose.
 */
package br.net.DorviNo.UltimateTranslate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import br.net.DorviNo.UltimateTranslate.API.UltimateAPI;

/** One short test for each job of the plugin: start and stop, join, quit, chat, each /lang command and UltimateAPI. */
class JobsTest extends PluginServerTest {

	@Test
	void startCreatesFilesAndRegistersTheCommandAndStopSavesOnlinePlayers() throws Exception {
		// Plugin log lines reach the console as "UTranslate: [" plus the coloured text plus "§r]".
		assertTrue(output().contains("UTranslate: [\u00a7a\u00a7lUltimateTranslate v1.0 enabled.\u00a7r]"));
		String config = new String(Files.readAllBytes(DATA.resolve("config.yml")), "UTF-8");
		// Enabling writes the default config.yml, checked here by its text for two of the
		// defaults.
		assertTrue(config.contains("default-translate-from: en") && config.contains("send-self-unstranslated: true"));
		Player ana = join("ana", BRAZIL, USER);

		// Disabling stores each online player in players.yml under the UUID as "from:to". Here
		// that is pt-br from Brazil's address and en as the target.
		plugin.setEnabled(false);
		assertEquals("pt-br:en", stored(ana));
		// After re-enabling, ana's from is pt-br again without her joining anew.
		plugin.setEnabled(true);
		assertEquals("pt-br", UltimateAPI.getFrom(ana));
		// The console gets the version line with no "*[en>pt-br]" mark, unlike a Brazilian player
		// typing /lang.
		console("lang");
		assertTrue(output().contains("\u00a7bUltimateTranslate - version \u00a761.0"));
	}

	@Test
	void joinTakesTheFromLanguageFromTheCountryAndWelcomes() throws Exception {
		Player ana = join("ana", BRAZIL, USER);
		// After the join, no file descriptor this process still holds (Linux /proc) may point at
		// GeoIP.dat, so the country look-up must close the database.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				assertFalse(Files.readSymbolicLink(fd).endsWith("GeoIP.dat"));
			}
		}

		assertEquals("pt-br", UltimateAPI.getFrom(ana));
		assertEquals("en", UltimateAPI.getTo(ana));
		assertTrue(output().contains("UTranslate: [\u00a76Language set to 'pt-br' for player ana - From Brazil\u00a7r]"));
		// Ana's only message is the welcome, translated from the plugin's en into her from
		// language pt-br.
		assertEquals(Arrays.asList("\u00a72*[en>pt-br] - Our server use a translation plugin and your chat messages will be "
				+ "translated from {from} to {to}. pt-br >> en"), ana.getMessages());
	}

	@Test
	void quitKeepsTheLanguagesForTheUuid() throws Exception {
		// SET lets ana run /lang setto.
		Player ana = join("ana", BRAZIL, USER, SET);
		server.chat(ana, "/lang setto es");
		server.quit(ana);

		// Quitting drops ana from the plugin's language maps. Disabling later still stores her
		// languages, so the quit saved them by UUID.
		assertFalse(UltimateAPI.fromContains(ana));
		assertFalse(UltimateAPI.toContains(ana));
		plugin.setEnabled(false);
		assertEquals("pt-br:es", stored(ana));
	}

	@Test
	void chatIsTranslatedFromTheSendersFromToTheSendersTo() {
		Player ana = join("ana", BRAZIL, USER);
		Player bob = join("bob", US, USER);

		server.chat(ana, "ola, todos");
		assertEquals("<ana> *[pt-br>en] ola todos", last(bob));
		// send-self-unstranslated is true by default, so ana sees her own text in a "You sent"
		// line, itself translated into pt-br.
		assertTrue(ana.getMessages().contains("\u00a77\u00a7o*[en>pt-br] You sent: ola, todos"));
		// Bob's from and to are both en, so his chat reaches ana unmarked.
		server.chat(bob, "hello, all");
		assertEquals("<bob> hello, all", last(ana));
	}

	@Test
	void langShowsTheVersionAndTheCommandsThePermissionsAllow() {
		Player ana = join("ana", BRAZIL, USER);

		server.chat(ana, "/lang");
		// /lang sends three lines, and the version comes first.
		assertEquals("\u00a7b*[en>pt-br] UltimateTranslate - version \u00a761.0", last(ana, 3).get(0));
		// USER alone lists just /lang info. The console below has every permission and also sees
		// reload.
		server.chat(ana, "/lang ?");
		assertEquals(Arrays.asList("\u00a7b*[en>pt-br] - Commands available for you:",
				"\u00a7a/lang info | \u00a76*[en>pt-br] Info about your language."), last(ana, 2));
		console("lang ?");
		assertTrue(output().contains("\u00a7a/lang reload | \u00a76Reload configuration."));
	}

	@Test
	void infoShowsOwnLanguagesAndAnotherPlayersCountryAndLanguages() {
		Player bob = join("bob", US, USER);
		join("ana", BRAZIL, USER);

		server.chat(bob, "/lang info");
		// Bob's list holds only these three lines, so his join sent him nothing. With en to en the
		// lines carry no mark.
		assertEquals(Arrays.asList("\u00a7bYour language is:", "\u00a7bFrom:\u00a76 en", "\u00a7bTo:\u00a76 en"), bob.getMessages());
		// Only another player's info shows the country, taken from ana's address.
		console("lang info ana");
		assertTrue(output().containsAll(Arrays.asList("\u00a7bLanguage configuration for ana:",
				"\u00a7bPlayer's country:\u00a76Brazil", "\u00a7bFrom:\u00a76 pt-br", "\u00a7bTo:\u00a76 en")));
	}

	@Test
	void codesListsTheLanguageCodesInLowerCase() {
		Player bob = join("bob", US, USER, SET);

		server.chat(bob, "/lang codes");
		assertEquals("\u00a7bAvailable languages:", last(bob, 2).get(0));
		// The list starts in this order, and the whole line equals its lower-case form.
		assertTrue(last(bob).startsWith("\u00a76[pt-br, pt, en, es, fr, de,"));
		assertEquals(last(bob), last(bob).toLowerCase());
	}

	@Test
	void setfromAndSettoChangeOwnLanguages() {
		Player bob = join("bob", US, USER, SET);

		server.chat(bob, "/lang setto pt-br");
		assertEquals("pt-br", UltimateAPI.getTo(bob));
		// After setfrom de, the plugin's own replies to bob are at once translated en>de. The
		// three lines confirm the change and then show both languages.
		server.chat(bob, "/lang setfrom de");
		assertEquals(Arrays.asList("\u00a7a*[en>de] Language set to\u00a76 de", "\u00a7b*[en>de] From:\u00a76 de",
				"\u00a7b*[en>de] To:\u00a76 pt-br"), last(bob, 3));
		// xx is not in the code list, so to stays pt-br.
		server.chat(bob, "/lang setto xx");
		assertEquals("\u00a7c*[en>de] Invalid language code!", last(bob));
		assertEquals("pt-br", UltimateAPI.getTo(bob));
	}

	@Test
	void setfromAndSettoChangeAnotherPlayersLanguages() {
		Player ana = join("ana", BRAZIL, USER);
		// ADMIN lets bob set ana's languages by adding her name.
		Player bob = join("bob", US, USER, ADMIN);

		console("lang setfrom de ana");
		assertEquals("de", UltimateAPI.getFrom(ana));
		assertTrue(output().contains("\u00a7aLanguage set for player \u00a76ana : de"));
		server.chat(bob, "/lang setto es ana");
		assertEquals("es", UltimateAPI.getTo(ana));
		// Bob's from is en, so his confirmation carries no mark.
		assertEquals("\u00a7aLanguage set for player \u00a76ana : es", last(bob, 3).get(0));
		console("lang setto xx ana");
		assertTrue(output().contains("\u00a7cInvalid language code!"));
		assertEquals("es", UltimateAPI.getTo(ana));
	}

	@Test
	void reloadReadsConfigAndPlayersAgain() throws Exception {
		Player ana = join("ana", BRAZIL, USER, ADMIN);
		// Writes a players.yml entry fr:de for carl, who is not online yet. The Player is built
		// only for its UUID, which depends on the name alone.
		Files.write(DATA.resolve("players.yml"), (new Player("carl", US, null).getUniqueId() + ": fr:de\n").getBytes("UTF-8"));

		// config rewrites the key and runs the console's lang reload.
		config("translated-symbol", "'#'");
		assertTrue(output().contains("UTranslate: [\u00a7a\u00a7lUltimateTranslate reloaded!\u00a7r]"));
		// The reload took the new symbol, and false sends ana no echo.
		assertEquals("#[en>de] hi", UltimateAPI.TranslateFromTo(false, ana, "en", "de", "hi"));
		// Carl's US address would give en, so fr shows the reload read players.yml again.
		assertEquals("fr", UltimateAPI.getFrom(join("carl", US, USER)));
		server.chat(ana, "/lang reload");
		assertEquals("\u00a7a#[en>pt-br] UltimateTranslate reloaded!", last(ana));
	}

	@Test
	void anythingElseGivesInvalidCommandAndTheHelpList() {
		Player bob = join("bob", US, USER);

		// An unknown word gives exactly these three lines to bob and nothing else.
		server.chat(bob, "/lang foo");
		assertEquals(Arrays.asList("\u00a7cInvalid command!", "\u00a7b- Commands available for you:",
				"\u00a7a/lang info | \u00a76Info about your language."), bob.getMessages());
		console("lang foo bar");
		assertTrue(output().contains("\u00a7a/lang codes | \u00a76List all available language codes."));
	}

	@Test
	void apiServesOtherPlugins() throws Exception {
		Player ana = join("ana", BRAZIL, USER);

		// The overload without a player adds no symbol.
		assertEquals("[en>de] a b", UltimateAPI.TranslateFromTo("en", "de", "a, b"));
		// With true, the sender also gets the echo line.
		assertEquals("*[pt-br>en] oi", UltimateAPI.TranslateFromTo(true, ana, "pt-br", "en", "oi"));
		assertEquals("\u00a77\u00a7o*[en>pt-br] You sent: oi", last(ana));
		UltimateAPI.TranslateToAudio(ana, "pt-br", "bom dia");
		// The Audio class here writes audio.wav. ISO-8859-1 maps each byte to one char, so the
		// first four chars are the WAV header's RIFF.
		assertEquals("RIFF", new String(Files.readAllBytes(Paths.get("audio.wav")), "ISO-8859-1").substring(0, 4));
		assertEquals("Brazil", UltimateAPI.getPlayerCountry(ana));
		assertEquals("BR", UltimateAPI.getPlayerCountryCode(ana));
		assertEquals("en", UltimateAPI.getDefaultFrom());
		assertEquals("en", UltimateAPI.getDefaultTo());
		UltimateAPI.setFrom(ana, "fr");
		UltimateAPI.setTo(ana, "de");
		assertEquals("fr", UltimateAPI.getFrom(ana));
		assertEquals("de", UltimateAPI.getTo(ana));
		// Removing both leaves neither map holding ana.
		UltimateAPI.removeFrom(ana);
		UltimateAPI.removeTo(ana);
		assertFalse(UltimateAPI.fromContains(ana) || UltimateAPI.toContains(ana));
	}
}
