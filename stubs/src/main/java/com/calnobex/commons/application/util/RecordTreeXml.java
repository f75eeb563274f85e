package com.calnobex.commons.application.util;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.RecordMap;
import com.calnobex.commons.data.field.RecordBeanField;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework: a record tree (beans, lists, maps) as XML. Field names are hidden,
 * so a bean field is keyed by the class declaring its static field and that field's Java name.
 * Leaf values go through the field's elemental type, or are plain values; a record met twice is a reference.
 */
final class RecordTreeXml {
	private final AbstractClassMapper mapper;
	private final Map<Object, String> ids = new IdentityHashMap<>();
	private final Map<RecordBeanField<?, ?>, String> keys = new IdentityHashMap<>();
	private final Map<String, Record> records = new HashMap<>();
	private final List<RecordBean> loaded = new ArrayList<>();
	private final Database database = new Database();
	private Document document;

	RecordTreeXml(AbstractClassMapper mapper) {
		this.mapper = mapper;
	}

	void write(Record root, OutputStream out) throws IOException {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			writeValue((Element) document.appendChild(document.createElement("v")), null, root);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** Reads the tree back; every bean is told {@code recordLoaded()} once the whole tree is there. */
	Record read(InputStream in) throws IOException {
		try {
			Record root = (Record) readValue(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), null, null);
			for (RecordBean bean : loaded) {
				bean.recordLoaded();
			}
			records.values().forEach(record -> record.setModified(false));
			return root;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void writeValue(Element e, RecordBeanField field, Object value) throws IOException {
		String id = ids.get(value);
		if (value == null) {
			e.setAttribute("t", "0");
		} else if (id != null) {
			e.setAttribute("t", "@");
			e.setTextContent(id);
		} else if (value instanceof Record) {
			id = String.valueOf(ids.size());
			ids.put(value, id);
			e.setAttribute("t", "r");
			e.setAttribute("c", mapper.getAlias(value.getClass()));
			e.setAttribute("id", id);
			if (value instanceof RecordBean) {
				for (Map.Entry<RecordBeanField<?, ?>, Object> v : ((RecordBean) value).getValues().entrySet()) {
					String key = keyOf(v.getKey(), value.getClass());
					if (key != null) {
						Element child = child(e);
						child.setAttribute("f", key);
						writeValue(child, v.getKey(), v.getValue());
					}
				}
			} else if (value instanceof RecordList) {
				for (Object element : ((RecordList<?, ?>) value).getList()) {
					writeValue(child(e), ((RecordList<?, ?>) value).getElementField(), element);
				}
			} else {
				RecordMap<?, ?> map = (RecordMap<?, ?>) value;
				for (Map.Entry<?, ?> entry : map.entrySet()) {
					writeValue(child(e), map.getKeyField(), entry.getKey());
					writeValue(child(e), map.getValueField(), entry.getValue());
				}
			}
		} else if (field != null && field.getType() != null) {
			e.setAttribute("t", "x");
			e.setTextContent(field.getType().serialize(value));
		} else if (value instanceof String) {
			e.setAttribute("t", "s");
			e.setTextContent((String) value);
		} else if (value instanceof Enum) {
			e.setAttribute("t", "e");
			e.setAttribute("c", ((Enum<?>) value).getDeclaringClass().getName());
			e.setTextContent(((Enum<?>) value).name());
		} else if (value instanceof Date) {
			e.setAttribute("t", "d");
			e.setTextContent(String.valueOf(((Date) value).getTime()));
		} else if (value instanceof Number || value instanceof Boolean) {
			e.setAttribute("t", "p");
			e.setAttribute("c", value.getClass().getName());
			e.setTextContent(value.toString());
		} else if (value instanceof Serializable) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
				out.writeObject(value);
			}
			e.setAttribute("t", "j");
			e.setTextContent(Base64.getEncoder().encodeToString(bytes.toByteArray()));
		} else {
			e.getParentNode().removeChild(e);
		}
	}

	private Element child(Element parent) {
		return (Element) parent.appendChild(document.createElement("v"));
	}

	/** "declaring class alias#static field name" of the static field holding this field object, or null. */
	private String keyOf(RecordBeanField<?, ?> field, Class<?> beanClass) {
		return keys.computeIfAbsent(field, f -> {
			for (Class<?> start : new Class<?>[] {f.getOwnerClass(), beanClass}) {
				for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
					for (Field declared : c.getDeclaredFields()) {
						if (Modifier.isStatic(declared.getModifiers()) && RecordBeanField.class.isAssignableFrom(declared.getType())
								&& staticValue(declared) == f) {
							return mapper.getAlias(c) + "#" + declared.getName();
						}
					}
				}
			}
			return null;
		});
	}

	private static Object staticValue(Field field) {
		try {
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Object readValue(Element e, RecordBeanField field, Record parent) throws Exception {
		String c = e.getAttribute("c");
		String text = e.getTextContent();
		switch (e.getAttribute("t")) {
			case "0":
				return null;
			case "@":
				return records.get(text);
			case "r":
				return readRecord(e, mapper.getMappedClass(c), parent);
			case "x":
				return field.getType().deserialize(text);
			case "s":
				return text;
			case "e":
				return Enum.valueOf((Class) Class.forName(c), text);
			case "d":
				return new Date(Long.parseLong(text));
			case "j":
				try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
					return in.readObject();
				}
			default:
				return Class.forName(c).getMethod("valueOf", String.class).invoke(null, text);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private Record readRecord(Element e, Class<?> recordClass, Record parent) throws Exception {
		Record record = create(recordClass, parent);
		records.put(e.getAttribute("id"), record);
		List<Element> children = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				children.add((Element) n);
			}
		}
		if (record instanceof RecordBean) {
			for (Element child : children) {
				String[] key = child.getAttribute("f").split("#");
				RecordBeanField field = (RecordBeanField) staticValue(mapper.getMappedClass(key[0]).getDeclaredField(key[1]));
				((RecordBean) record).set(field, readValue(child, field, record), false);
			}
			loaded.add((RecordBean) record);
		} else if (record instanceof RecordList) {
			RecordList list = (RecordList) record;
			list.clear();
			for (Element child : children) {
				list.add(readValue(child, list.getElementField(), list));
			}
		} else if (record instanceof RecordMap) {
			RecordMap map = (RecordMap) record;
			map.clear();
			for (int i = 0; i + 1 < children.size(); i += 2) {
				map.put(readValue(children.get(i), map.getKeyField(), map), readValue(children.get(i + 1), map.getValueField(), map));
			}
		}
		return record;
	}

	/** A record made through its load constructor, else its (parent) one, else its no-argument one. */
	private Record create(Class<?> recordClass, Record parent) throws Exception {
		Identifier id = database.createIdentifier();
		Constructor<?> chosen = null;
		Object[] args = null;
		int rank = 4;
		for (Constructor<?> constructor : recordClass.getDeclaredConstructors()) {
			Class<?>[] p = constructor.getParameterTypes();
			int r = Arrays.equals(p, new Class<?>[] {Database.class, Identifier.class}) ? 0
					: Arrays.equals(p, new Class<?>[] {Database.class, long.class, int.class}) ? 1
					: p.length == 1 && p[0].isInstance(parent) ? 2 : p.length == 0 ? 3 : 4;
			if (r < rank) {
				rank = r;
				chosen = constructor;
				args = r == 0 ? new Object[] {database, id} : r == 1 ? new Object[] {database, id.getId(), 0} : r == 2 ? new Object[] {parent} : new Object[0];
			}
		}
		if (chosen == null) {
			throw new IOException("No load constructor in " + recordClass.getName());
		}
		chosen.setAccessible(true);
		return (Record) chosen.newInstance(args);
	}
}
