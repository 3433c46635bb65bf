// Stands in for the ksoap2 library (org.ksoap2.serialization.SoapSerializationEnvelope): SOAP 1.2 request writing and reply parsing.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope {
	static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
	public Object bodyOut;
	public Object bodyIn;
	/**
	 * Never read here: write always puts the properties in the request element's namespace,
	 * whereas ksoap2 does that only when dotNet is true.
	 */
	public boolean dotNet;

	// only SOAP 1.2 (version 120) is used
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		SoapObject o = (SoapObject) bodyIn;
		if (o.getPropertyCount() == 0)
			return null;
		return o.getPropertyCount() == 1 ? o.getProperty(0) : new Vector<Object>(o.values);
	}

	// the request as UTF-8 XML; properties go in the request element's namespace, as .NET expects
	public byte[] write() {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
		sb.append('<').append(o.name).append(" xmlns=\"").append(esc(o.namespace)).append("\">");
		for (int i = 0; i < o.values.size(); i++) {
			Object v = o.values.get(i);
			String n = o.names.get(i);
			if (v == null)
				sb.append('<').append(n).append(" i:nil=\"true\" />");
			else
				sb.append('<').append(n).append(" i:type=\"d:").append(v instanceof Integer ? "int" : "string").append("\">")
						.append(esc(v.toString())).append("</").append(n).append('>');
		}
		sb.append("</").append(o.name).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	// bodyIn becomes the first element of Body as a SoapObject tree, or a SoapFault
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		f.setNamespaceAware(true);
		XmlPullParser p = f.newPullParser();
		p.setInput(in, null);
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if (ENV.equals(p.getNamespace()) && "Header".equals(p.getName())) {
			element(p, "Header");
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		p.nextTag();
		boolean fault = ENV.equals(p.getNamespace()) && "Fault".equals(p.getName());
		Object body = element(p, p.getName());
		if (!fault) {
			bodyIn = body;
			return;
		}
		String code = text(body, "Code", "Value"), reason = text(body, "Reason", "Text");
		bodyIn = new SoapFault(code == null ? reason : code + ": " + reason);
	}

	// from a START_TAG to its END_TAG: an element with children gives a SoapObject, text alone gives a String, an empty one "anyType{}"
	private static Object element(XmlPullParser p, String name) throws IOException, XmlPullParserException {
		SoapObject o = new SoapObject(p.getNamespace(), name);
		StringBuilder text = new StringBuilder();
		for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
			if (e == XmlPullParser.START_TAG)
				o.addProperty(p.getName(), element(p, "anyType"));
			else if (e == XmlPullParser.TEXT)
				text.append(p.getText());
			else if (e == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of document");
		}
		// A text-only element comes back as a plain String, where ksoap2 gives a SoapPrimitive;
		// both print as the text, but an instanceof SoapPrimitive check never matches here.
		return o.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : o;
	}

	private static String text(Object fault, String outer, String inner) {
		try {
			return ((SoapObject) ((SoapObject) fault).getProperty(outer)).getProperty(inner).toString();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
