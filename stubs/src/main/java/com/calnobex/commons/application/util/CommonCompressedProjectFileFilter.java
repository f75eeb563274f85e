package com.calnobex.commons.application.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Stand-in for the maker's framework: the kind of file a project is kept in when compressed (one zip entry). */
public abstract class CommonCompressedProjectFileFilter extends AbstractProjectFileFilter {
	@Override
	protected InputStream openInput(InputStream in) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		if (zip.getNextEntry() == null) {
			throw new IOException("Empty project archive");
		}
		return zip;
	}

	@Override
	protected OutputStream openOutput(OutputStream out) throws IOException {
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("project.xml"));
		return zip;
	}
}
