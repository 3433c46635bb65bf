// Stands in for the ksoap2 library (org.ksoap2.SoapFault): a SOAP Fault answered by the server.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public SoapFault(String message) {
		super(message);
	}
}
