/*
 * Table field type that stores a SerpHistory as text. Its day map and fluctuation map are written
 * with Java object serialization and Base64-encoded. Reading decodes the text and puts both maps
 * into a new SerpHistory in the same order.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.SerpHistory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.NavigableMap;
import java.util.TreeMap;

/** A SERP history as text: its day records and fluctuations, serialized and Base64 encoded. */
public class SerpHistoryType extends ElementalType<SerpHistory> {
	public static final SerpHistoryType TYPE = new SerpHistoryType();

	@Override
	public Class<SerpHistory> getFieldClass() {
		return SerpHistory.class;
	}

	@Override
	public String serialize(SerpHistory value) throws IOException {
		if (value == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// Each map is copied into a TreeMap so the stream always holds the same sorted map
			// class. The two writes must stay in the same order as the two reads in deserialize.
			out.writeObject(new TreeMap<>(value.getSerpHistoryDaysMap()));
			out.writeObject(new TreeMap<>(value.getFluctuationHistoryMap()));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	@Override
	@SuppressWarnings("unchecked")
	public SerpHistory deserialize(String value) throws IOException {
		// Empty text is treated like null.
		if (value == null || value.isEmpty()) {
			return null;
		}
		// A malformed Base64 string makes the decoder throw IllegalArgumentException, which is not
		// wrapped here.
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(value)))) {
			SerpHistory history = new SerpHistory();
			// Raw casts: the map contents are not checked at this point, so a wrong element type
			// fails only when it is used.
			history.setSerpHistoryDaysMap((NavigableMap) in.readObject());
			history.setFluctuationHistoryMap((NavigableMap) in.readObject());
			return history;
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
