package com.jp.app.mpd.gui.phone;

import dev.util.IndexedPropertiesSupport;

/**
 * A favorite: a phone number with the name of its owner.
 */
public class FavoritePhone extends PhoneEntry {
	// Properties key for the name.
	public static final String NAME_KEY = "name"; //$NON-NLS-1$

	protected String name;

	public FavoritePhone() {
		super();
	}

	public FavoritePhone(String name, String phone) {
		super(phone);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void save(IndexedPropertiesSupport props) {
		super.save(props);
		putProperty(props, NAME_KEY, getName());
	}

	@Override
	public void load(IndexedPropertiesSupport props) {
		super.load(props);
		setName(props.getProperty(NAME_KEY));
	}
}
