// Stand-in for the com.gtranslate client's speech: the text is spoken by Debian's espeak-ng instead
// of Google's server, and "playing" writes the sound to audio.wav in the working directory, in place
// of the sound device.
package com.gtranslate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javazoom.jl.decoder.JavaLayerException;

public class Audio {
	private static final Audio instance = new Audio();

	public static Audio getInstance() {
		return instance;
	}

	/** The text spoken in the language's voice, as WAV. */
	public InputStream getAudio(String text, String language) throws IOException {
		Process espeak = new ProcessBuilder("espeak-ng", "-v", language, "--stdout")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		OutputStream in = espeak.getOutputStream();
		in.write(text.getBytes(StandardCharsets.UTF_8));
		in.close();
		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		InputStream out = espeak.getInputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = out.read(buffer)) != -1;) {
			sound.write(buffer, 0, n);
		}
		try {
			if (espeak.waitFor() != 0 || sound.size() == 0) {
				throw new IOException("espeak-ng gave no sound for language " + language);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
		return new ByteArrayInputStream(sound.toByteArray());
	}

	public void play(InputStream sound) throws JavaLayerException {
		try {
			Files.copy(sound, new File("audio.wav").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new JavaLayerException("Could not play the sound", e);
		}
	}
}
