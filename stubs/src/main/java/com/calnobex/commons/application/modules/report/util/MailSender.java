package com.calnobex.commons.application.modules.report.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the maker's mail client (no SMTP here): each message is written as a MIME file into the outbox folder
 * named by the system property {@code ranktracker.outbox}, else the key {@code outbox} of ~/.ranktracker.properties,
 * else ~/outbox.
 */
public final class MailSender {
	private MailSender() {
	}

	public static File getOutbox() throws IOException {
		String dir = System.getProperty("ranktracker.outbox");
		File props = new File(System.getProperty("user.home"), ".ranktracker.properties");
		if (dir == null && props.isFile()) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(props)) {
				p.load(in);
			}
			dir = p.getProperty("outbox");
		}
		return dir == null ? new File(System.getProperty("user.home"), "outbox") : new File(dir);
	}

	/** Sends the text with the HTML report attached; returns the message file. */
	public static File send(String to, String subject, String text, String html) throws IOException {
		if (to == null || !to.matches("[^@\\s]+@[^@\\s]+"))
			throw new IOException("Wrong e-mail address: " + to);
		File outbox = getOutbox();
		Files.createDirectories(outbox.toPath());
		File file = File.createTempFile(System.currentTimeMillis() + "-", ".eml", outbox);
		String boundary = "=_" + Long.toHexString(System.nanoTime());
		String message = "To: " + to + "\r\nSubject: " + subject + "\r\nDate: " + new Date() + "\r\nMIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/mixed; boundary=\"" + boundary + "\"\r\n\r\n--" + boundary
				+ "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + text + "\r\n--" + boundary
				+ "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Disposition: attachment; filename=\"report.html\"\r\n\r\n"
				+ html + "\r\n--" + boundary + "--\r\n";
		Files.write(file.toPath(), message.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
