/*
 * Describes a tag with an id, a name and an image URL, filled from tag_id, tag_name and tag_image.
 * Equality and hashing both use id and name, so the two stay consistent.
 */
package com.evmeria.lock.model;

import org.json.JSONObject;

public class Tag {

	private int id;
	private String name;
	private String image;

	public Tag(JSONObject json) {
		// Missing keys keep their defaults: 0 for the id, null for the strings. A null json throws
		// inside this try, and the error is only printed.
		try {
			if (json.has("tag_id")) {
				id = json.getInt("tag_id");
			}
			if (json.has("tag_name")) {
				name = json.getString("tag_name");
			}
			if (json.has("tag_image")) {
				image = json.getString("tag_image");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	/**
	 * Two tags match when their ids are equal and their names are equal, and two null names count
	 * as equal; image is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Tag)) {
			return false;
		}
		Tag another = (Tag) o;
		if (id != another.id) {
			return false;
		} else if (name == null) {
			if (another.name != null)
				return false;
		} else if (!name.equals(another.name)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		// A null name contributes 0, matching equals, which treats two null names as equal.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
	
}
