package com.calnobex.commons.application.util;

import com.calnobex.commons.application.data.Project;

import javax.swing.filechooser.FileFilter;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the maker's framework: the kind of file a project is kept in (extension, description, reading, writing as XML). */
public abstract class AbstractProjectFileFilter extends FileFilter {
	protected abstract String getExtension();

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || file.getName().toLowerCase().endsWith("." + getExtension());
	}

	public File withExtension(File file) {
		return accept(file) ? file : new File(file.getPath() + "." + getExtension());
	}

	public Project read(File file, AbstractClassMapper classMapper) throws IOException {
		try (InputStream in = openInput(new BufferedInputStream(new FileInputStream(file)))) {
			return (Project) new RecordTreeXml(classMapper).read(in);
		} catch (ClassCastException e) {
			throw new IOException("Not a project file: " + file, e);
		}
	}

	public void write(Project project, File file, AbstractClassMapper classMapper) throws IOException {
		try (OutputStream out = openOutput(new BufferedOutputStream(new FileOutputStream(file)))) {
			new RecordTreeXml(classMapper).write(project, out);
		}
	}

	protected InputStream openInput(InputStream in) throws IOException {
		return in;
	}

	protected OutputStream openOutput(OutputStream out) throws IOException {
		return out;
	}
}
