package com.jp.app.mpd.gui.phone;

import dev.util.IndexedPropertiesSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * An ordered list of phone entries, newest first, kept in a properties file.
 */
public class BaseList<T extends PhoneEntry> {
	// Index name of the entries in the properties file.
	protected static final String INDEX_NAME = "entry"; //$NON-NLS-1$

	protected List<T> items = new ArrayList<T>();

	/**
	 * Adds the entry at the head of the list.
	 */
	public void addItem(T item) {
		items.add(0, item);
	}

	public void removeItem(T item) {
		items.remove(item);
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * Creates an empty entry of the list's type, to be loaded.
	 */
	@SuppressWarnings("unchecked")
	protected T createItem() throws Exception {
		Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return (T) type.getDeclaredConstructor().newInstance();
	}

	/**
	 * Replaces the entries with those of the file; a missing file gives an
	 * empty list.
	 */
	public void load(File file) throws Exception {
		items.clear();
		if (!file.exists()) {
			return;
		}
		Properties properties = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		IndexedPropertiesSupport props = new IndexedPropertiesSupport(properties);
		props.setIndexName(INDEX_NAME);
		int count = properties.containsKey(INDEX_NAME) ? props.getItemCount() : 0;
		for (int i = 0; i < count; i++) {
			props.setIndex(i);
			T item = createItem();
			item.load(props);
			items.add(item);
		}
	}

	/**
	 * Writes the entries to the file, creating its folder if needed.
	 */
	public void save(File file) throws IOException {
		Properties properties = new Properties();
		IndexedPropertiesSupport props = new IndexedPropertiesSupport(properties);
		props.setIndexName(INDEX_NAME);
		props.setItemCount(items.size());
		for (int i = 0; i < items.size(); i++) {
			props.setIndex(i);
			items.get(i).save(props);
		}
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			properties.store(out, null);
		} finally {
			out.close();
		}
	}
}
