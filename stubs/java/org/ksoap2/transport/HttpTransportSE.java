// Stands in for the ksoap2 library (org.ksoap2.transport.HttpTransportSE): posts a SOAP 1.2 envelope over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	// SOAP 1.2 sends no SOAPAction header: the server goes by the request element
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] body = envelope.write();
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
			c.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			c.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			int status = c.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				try (InputStream in = c.getInputStream()) {
					envelope.parse(in);
				}
				return;
			}
			// a failed reply still counts when it carries a SOAP Fault
			try (InputStream in = c.getErrorStream()) {
				if (in != null)
					envelope.parse(in);
			} catch (XmlPullParserException e) {
				// not SOAP: the IOException below
			}
			if (!(envelope.bodyIn instanceof SoapFault))
				throw new IOException("HTTP request failed, HTTP status: " + status);
		} finally {
			c.disconnect();
		}
	}
}
