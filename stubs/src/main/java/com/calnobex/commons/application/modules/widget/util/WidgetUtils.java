package com.calnobex.commons.application.modules.widget.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for the maker's framework: report widget helpers. */
public final class WidgetUtils {
	private WidgetUtils() {
	}

	/** Copies the images of a resource folder (when it is a folder on disk) into the directory. */
	public static void copyResourcesImages(File directory, String folder) {
		URL url = WidgetUtils.class.getClassLoader().getResource(folder);
		if (folder.isEmpty() || url == null || !"file".equals(url.getProtocol()))
			return;
		try {
			File[] files = new File(url.toURI()).listFiles(File::isFile);
			for (File file : files == null ? new File[0] : files)
				Files.copy(file.toPath(), new File(directory, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
