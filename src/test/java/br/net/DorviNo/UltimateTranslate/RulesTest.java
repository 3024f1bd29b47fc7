/*
 * Pins down the branches the jobs depend on, with the same server and fresh data folder as
 * JobsTest. It covers how a country turns into a from language and the fallbacks when it can't,
 * and when the welcome is sent. It also covers case in language codes, when the translation mark
 * is added and how players.yml stores partial languages. The rest checks chat aimed at a named
 * player, chat the listener skips, missing permissions, players who are not online, and speech
 * with no voice. config edits one key of config.yml and reloads through the console before the
 * checks that depend on it.
 */
package br.net.DorviNo.UltimateTranslate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;

import br.net.DorviNo.UltimateTranslate.API.UltimateAPI;

/** The rules, branches and error paths the jobs rest on. */
class RulesTest extends PluginServerTest {

	@Test
	void countryCodesMapThroughFixLangAndTheCodeList() throws Exception {
		// Every fallback below gives fr, which tells it apart from the en default.
		config("default-translate-from", "fr");

		// Mexico and Switzerland give es and de, languages in the code list rather than their own
		// country codes.
		assertEquals("es", UltimateAPI.getFrom(join("mia", MEXICO, USER)));
		assertEquals("de", UltimateAPI.getFrom(join("leo", SWITZERLAND, USER)));
		assertEquals("en", UltimateAPI.getFrom(join("bob", US, USER)));
		// The loopback address has no country, so the log says N/A and the from is the default.
		Player local = join("carl", LOCAL, USER);
		assertEquals("fr", UltimateAPI.getFrom(local));
		assertTrue(output().contains("UTranslate: [\u00a76Language set to 'fr' for player carl - From N/A\u00a7r]"));
		// Japan's code yields no listed language. An error is logged, from falls back to fr and to
		// stays en.
		Player kenji = join("kenji", JAPAN, USER);
		assertEquals("fr", UltimateAPI.getFrom(kenji));
		assertEquals("en", UltimateAPI.getTo(kenji));
		assertTrue(output().contains("UTranslate: [\u00a7c\u00a7lError on set language code for player kenji, set code to fr\u00a7r]"));
		// Without GeoIP.dat, even a US address falls back to the default.
		Files.delete(DATA.resolve("GeoIP.dat"));
		assertEquals("fr", UltimateAPI.getFrom(join("dan", US, USER)));
	}

	@Test
	void storedLanguagesComeBackAndTheWelcomeMessageCanBeTurnedOff() throws Exception {
		Player ana = join("ana", BRAZIL, USER, SET);
		server.chat(ana, "/lang setfrom de");
		server.quit(ana);
		// This is a new Player object, so its list holds only this join's messages. The stored de
		// comes back and no welcome is sent.
		Player back = join("ana", BRAZIL, USER);
		assertEquals("de", UltimateAPI.getFrom(back));
		assertTrue(back.getMessages().isEmpty());

		assertTrue(join("bob", US, USER).getMessages().isEmpty());
		// -1 turns the welcome off for a Brazilian joiner, who JobsTest shows would otherwise get
		// one.
		config("welcome-message", "-1");
		assertTrue(join("joao", BRAZIL, USER).getMessages().isEmpty());
	}

	@Test
	void codesAreCheckedInAnyCase() {
		Player bob = join("bob", US, USER, SET, ADMIN);
		join("ana", BRAZIL, USER);

		// Codes match in any case and are kept as typed.
		server.chat(bob, "/lang setto ES");
		assertEquals("\u00a7aLanguage set to\u00a76 ES", last(bob, 3).get(0));
		server.chat(bob, "/lang setfrom Pt-Br ana");
		assertEquals("\u00a7aLanguage set for player \u00a76ana : Pt-Br", last(bob, 3).get(0));
		// br is a country code and is not in the language list.
		server.chat(bob, "/lang setfrom br");
		assertEquals("\u00a7cInvalid language code!", last(bob));
	}

	@Test
	void fromSkipsUnknownOrEqualLanguagesAndPrefixesTheSymbol() throws Exception {
		Player ana = join("ana", BRAZIL, USER);
		int seen = ana.getMessages().size();

		// An unknown from, or a from equal to to, returns the text untouched with no mark. Despite
		// true, no echo reaches ana.
		assertEquals("a, b", UltimateAPI.TranslateFromTo(true, ana, "--", "de", "a, b"));
		assertEquals("a, b", UltimateAPI.TranslateFromTo(true, ana, "de", "de", "a, b"));
		assertEquals(seen, ana.getMessages().size());
		// The quotes keep the trailing space through YAML.
		config("translated-symbol", "'>> '");
		assertEquals(">> [de>en] a b", UltimateAPI.TranslateFromTo(false, ana, "de", "en", "a, b"));
	}

	@Test
	void savedValueKeepsWhateverLanguagesRemain() throws Exception {
		Player ana = join("ana", BRAZIL, USER);
		Player bob = join("bob", US, USER);
		UltimateAPI.removeFrom(ana);
		UltimateAPI.removeFrom(bob);
		UltimateAPI.removeTo(bob);

		plugin.setEnabled(false);
		// A removed language leaves its side empty: ":en" when from is gone, and "" when both are.
		assertEquals(":en", stored(ana));
		assertEquals("", stored(bob));
	}

	@Test
	void chatToANamedPlayerGoesIntoTheirLanguageAndCanBeSpoken() throws Exception {
		Player ana = join("ana", BRAZIL, USER);
		Player bob = join("bob", US, USER);
		config("send-self-unstranslated", "false");
		config("enable-translate-to-audio", "true");

		// Chat starting with an online player's name goes from bob's en into ana's pt-br with the
		// name cut out, leaving two spaces. Bob sees the same line, and with audio on, audio.wav
		// is written.
		server.chat(bob, "ana hi there");
		assertEquals("<bob> *[en>pt-br]  hi there", last(ana));
		assertEquals("<bob> *[en>pt-br]  hi there", last(bob));
		assertTrue(Files.exists(Paths.get("audio.wav")));
		// "an" is only the start of "ana", which the server's getPlayer would match, yet the chat
		// passes unchanged.
		server.chat(bob, "an apple");
		assertEquals("<bob> an apple", last(ana));
	}

	@Test
	void cancelledSlashAndUnpermittedChatIsLeftAlone() {
		Player ana = join("ana", BRAZIL, USER);
		Player guest = join("guest", BRAZIL);
		HashSet<Player> all = new HashSet<Player>(Arrays.asList(ana, guest));

		// The listener is called directly, so a cancelled event and a slash message can be checked
		// for being left as they were.
		AsyncPlayerChatEvent cancelled = new AsyncPlayerChatEvent(ana, "ola", all);
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);
		AsyncPlayerChatEvent slash = new AsyncPlayerChatEvent(ana, "/ola", all);
		server.getPluginManager().callEvent(slash);
		assertEquals("ola", cancelled.getMessage());
		assertEquals("/ola", slash.getMessage());
		// Guest lacks USER, so the chat reaches ana untranslated.
		server.chat(guest, "ola");
		assertEquals("<guest> ola", last(ana));
	}

	@Test
	void aMissingPermissionGivesInvalidCommandAndTheHelpList() {
		Player bob = join("bob", US, USER);
		join("ana", BRAZIL, USER);

		for (String command : new String[] { "/lang reload", "/lang codes", "/lang setto es", "/lang info ana", "/lang setfrom es ana" }) {
			// Counting messages first keeps only this command's reply for the comparison.
			int seen = bob.getMessages().size();
			server.chat(bob, command);
			assertEquals(Arrays.asList("\u00a7cInvalid command!", "\u00a7b- Commands available for you:",
					"\u00a7a/lang info | \u00a76Info about your language."), bob.getMessages().subList(seen, bob.getMessages().size()));
		}
		// None of the refused commands changed a language.
		assertEquals("en", UltimateAPI.getTo(bob));
		assertEquals("pt-br", UltimateAPI.getFrom(server.getPlayer("ana")));
	}

	@Test
	void aPlayerWhoIsNotOnlineGivesTheErrorLine() {
		Player bob = join("bob", US, USER, ADMIN);

		console("lang info nobody");
		console("lang setto es nobody");
		// The console's wording differs from a player's, so each reply is matched separately.
		assertEquals(2, output().stream().filter("\u00a7cInvalid player name or ins't online!"::equals).count());
		server.chat(bob, "/lang setfrom es nobody");
		assertEquals("\u00a7cInvalid player name or is not online!", last(bob));
		server.chat(bob, "/lang info nobody");
		assertEquals("\u00a7cInvalid player name or is not online!", last(bob));
	}

	@Test
	void audioWithoutAVoiceForTheLanguageIsLogged() {
		Player ana = join("ana", BRAZIL, USER);

		// espeak-ng has no xx voice, so speech fails. The plugin logs it and writes no file.
		UltimateAPI.TranslateToAudio(ana, "xx", "hi");
		assertTrue(output().contains("UTranslate: [\u00a7c\u00a7lError on play audio for this translation!\u00a7r]"));
		assertFalse(Files.exists(Paths.get("audio.wav")));
	}
}
