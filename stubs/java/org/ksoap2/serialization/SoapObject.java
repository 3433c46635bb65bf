// Stands in for the ksoap2 library (org.ksoap2.serialization.SoapObject): a named element with ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns nothing here, unlike ksoap2, whose addProperty returns the SoapObject itself so
	 * calls can be chained.
	 */
	public void addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(i);
	}

	public int getPropertyCount() {
		return values.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++)
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return sb.append('}').toString();
	}
}
