/*
 * Wraps each operation of one SOAP web service as a blocking static call that builds a request,
 * sends it over HTTP and turns the reply into app data objects, string arrays or a single string.
 * Every method takes the same path: name the operation, add named parameters, wrap them in a
 * .NET-style envelope, call the endpoint with the Constants.OUT_TIME timeout, then walk the
 * DataSet reply (diffgram, table, rows) or read one scalar result. Failures come back as values
 * rather than exceptions: "E" marks a failed transport or XML call, "F" marks an empty DataSet or
 * a reply that could not be walked, and "NotField" marks one column that could not be read. Apart
 * from the constant log tag no state is shared, so the methods can be called in any order.
 */
package com.sydavio.newtianshi.ws;

import android.util.Log;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.cusData.UserInfo;
import com.sydavio.newtianshi.customData.BasicData;
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.customData.LineChartData;
import com.sydavio.newtianshi.customData.NewDrawData;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.customData.ReportData;
import com.sydavio.newtianshi.customData.UpdataData;
import com.sydavio.newtianshi.pub.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;


/**
 * Has no instance fields and only static methods; each call creates its own request, envelope and
 * transport, so two calls never share objects through this class.
 */
public class GetData {
	/**
	 * Log tag used only by getUpdata and by the per-entry result logging in UserCollection and
	 * deleteUserCollection; the other methods log under literal tags.
	 */
	private static final String TAG = "GetWebServiceData";

	/**
	 * Logs in with a user ID and password and returns a UserInfo whose thirteen string fields are
	 * filled from the reply row. The caller tells outcomes apart by field content: every field "E"
	 * after a failed call, every field "F" after an empty DataSet or an unreadable reply, real
	 * values or "NotField" on success, and an untouched UserInfo when the diffgram has fewer than
	 * two children.
	 */
	public static UserInfo GetDataSet(String userID, String pwd) {
		UserInfo res = new UserInfo();
		// Operation name and namespace must match the service definition exactly; the same name,
		// prefixed with the namespace, is reused as the SOAPAction in the call below.
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDataSet");

		// Property names are the server's parameter names and must keep these spellings; the Java
		// argument names play no part in the request.
		request.addProperty("userid", userID);
		request.addProperty("password", pwd);

		// 120 is ksoap2's SOAP 1.2 envelope version (the VER12 value); every method in this class
		// uses the same version.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		// bodyOut is set directly and then again through setOutputSoapObject; both leave the
		// request as the outgoing body.
		envelope.bodyOut = request;
		// dotNet = true makes ksoap2 write parameters in the namespace-qualified form an ASP.NET
		// service binds; without it the server would see the parameters differently.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// The endpoint is fixed here; Constants.OUT_TIME is the transport timeout, so this method
		// blocks the calling thread until the reply arrives or the timeout expires.
		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			// Sends the request and parses the reply into envelope.bodyIn; the first argument is
			// the SOAPAction header the service uses to dispatch.
			ht.call("http://tempuri.org/GetDataSet", envelope);
		} catch (IOException e) {
			// Network failure: all thirteen fields become "E", so checking any one field is enough
			// to detect it.
			res.setIsSuccess("E");
			res.setUserId("E");
			res.setCustType("E");
			res.setJifen("E");
			res.setCompanyName("E");
			res.setIsManager("E");
			res.setCustid("E");
			res.setNicheng("E");
			res.setServiceImage("E");
			res.setServiceImageSelect("E");
			res.setCompanyShortName("E");
			res.setServicesAuthority("E");
			res.setAdministrators("E");
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			// A reply that is not well-formed XML is reported the same way as a network failure.
			res.setIsSuccess("E");
			res.setUserId("E");
			res.setCustType("E");
			res.setJifen("E");
			res.setCompanyName("E");
			res.setIsManager("E");
			res.setCustid("E");
			res.setNicheng("E");
			res.setServiceImage("E");
			res.setServiceImageSelect("E");
			res.setCompanyShortName("E");
			res.setServicesAuthority("E");
			res.setAdministrators("E");
			e.printStackTrace();
			return res;
		}
		// Everything after the transport call sits in one try, so a ClassCastException or
		// NullPointerException while walking the reply ends in the "F" fallback below instead of
		// reaching the caller.
		try {
			// .NET DataSet reply: property 0 is the diffgram, its property 1 holds the table rows
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			// Fewer than two diffgram children means no data table is present; that path returns
			// res exactly as constructed, with no setter called.
			if (diffgrm.getPropertyCount() > 1) {
				// newdata holds one child per table in the DataSet; only table 0 is ever read.
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						// tra is table 0; each of its properties is one row of columns.
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Every row writes into the same res, so with three rows the caller
						// receives the third row's values; with zero rows res stays as
						// constructed.
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							SoapObject temp = (SoapObject) tra.getProperty(i);
							Log.i("用户信息", temp.toString());

							// Each column is read in its own try, so one missing or null column
							// becomes "NotField" without losing the others; getProperty by name
							// throws when the row has no such column.
							try {
								res.setIsSuccess(temp.getProperty("IsSuccess").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setIsSuccess("NotField");
							}
							try {
								res.setUserId(temp.getProperty("UserId").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setUserId("NotField");
							}
							try {
								// Column names use their own casing (custType, jifen, custid,
								// nicheng) that differs from the setter names; the lookup must use
								// these exact spellings.
								res.setCustType(temp.getProperty("custType").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setCustType("NotField");
							}
							try {
								res.setJifen(temp.getProperty("jifen").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setJifen("NotField");
							}
							try {
								res.setCompanyName(temp.getProperty("CompanyName").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setCompanyName("NotField");
							}
							try {
								res.setIsManager(temp.getProperty("IsManager").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setIsManager("NotField");
							}
							try {
								res.setCustid(temp.getProperty("custid").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setCustid("NotField");
							}
							try {
								res.setNicheng(temp.getProperty("nicheng").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setNicheng("NotField");
							}
							try {
								// ServiceImage and ServiceImageSelect are separate columns; a
								// reply carrying only one of them leaves "NotField" in the other.
								res.setServiceImage(temp.getProperty("ServiceImage").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setServiceImage("NotField");
							}

							try {
								res.setServiceImageSelect(temp.getProperty("ServiceImageSelect").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setServiceImageSelect("NotField");
							}

							try {
								res.setCompanyShortName(temp.getProperty("CompanyShortName").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setCompanyShortName("NotField");
							}
							try {
								res.setServicesAuthority(temp.getProperty("ServicesAuthority").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setServicesAuthority("NotField");
							}
							try {
								res.setAdministrators(temp.getProperty("Administrators").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setAdministrators("NotField");
							}
						}
					}
					// Reached after the row loop whether or not the table held any rows.
					return res;
				} else {
					// An empty DataSet (no tables at all) is reported with "F" in all thirteen
					// fields, the same marker as a walk failure.
					res.setIsSuccess("F");
					res.setUserId("F");
					res.setCustType("F");
					res.setJifen("F");
					res.setCompanyName("F");
					res.setIsManager("F");
					res.setCustid("F");
					res.setNicheng("F");
					res.setServiceImage("F");
					res.setServiceImageSelect("F");
					res.setCompanyShortName("F");
					res.setServicesAuthority("F");
					res.setAdministrators("F");
					return res;
				}
			} else {
				return res;
			}
		} catch (Exception e) {
			// Any exception while walking overwrites every field with "F", including values
			// already copied from earlier rows.
			e.printStackTrace();
			res.setIsSuccess("F");
			res.setUserId("F");
			res.setCustType("F");
			res.setJifen("F");
			res.setCompanyName("F");
			res.setIsManager("F");
			res.setCustid("F");
			res.setNicheng("F");
			res.setServiceImage("F");
			res.setServiceImageSelect("F");
			res.setCompanyShortName("F");
			res.setServicesAuthority("F");
			res.setAdministrators("F");
			return res;
		}
	}

	/**
	 * Fetches version information from the endpoint passed in url rather than the fixed endpoint
	 * used elsewhere, so the caller chooses which service to ask. Fields follow the same markers:
	 * "E" for a failed call, "F" for no tables or a failed walk, "NotField" per missing column,
	 * and an untouched UpdataData when the diffgram has fewer than two children.
	 */
	public static UpdataData getUpdata(String url) {
		UpdataData res = new UpdataData();
		// The operation takes no parameters, so nothing is added to the request.
		SoapObject request = new SoapObject("http://tempuri.org/", "GetVersion");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// The timeout is still Constants.OUT_TIME; only the address comes from the caller.
		HttpTransportSE ht = new HttpTransportSE(url, Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetVersion", envelope);
		} catch (IOException e) {
			// Call failure sets all five fields to "E".
			res.setVersionNo("E");
			res.setVersionName("E");
			res.setVersionDate("E");
			res.setDownLoad1("E");
			res.setDownLoad2("E");
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			res.setVersionNo("E");
			res.setVersionName("E");
			res.setVersionDate("E");
			res.setDownLoad1("E");
			res.setDownLoad2("E");
			e.printStackTrace();
			return res;
		}
		// From here on, a cast or null failure while walking the reply lands in the "F" catch at
		// the end.
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			// Logs the raw reply and diffgram under TAG, which shows the column names the parser
			// below expects.
			Log.v(TAG, "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v(TAG, "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// As in GetDataSet, every row overwrites res, so only the last row's
						// version values survive.
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							SoapObject temp = (SoapObject) tra.getProperty(i);
							try {
								// A missing VersionNo column gives "NotField"; code comparing
								// version numbers has to handle that text as well as "E" and "F".
								res.setVersionNo(temp.getProperty("VersionNo").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setVersionNo("NotField");
							}
							try {
								res.setVersionName(temp.getProperty("VersionName").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setVersionName("NotField");
							}
							try {
								res.setVersionDate(temp.getProperty("VersionDate").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setVersionDate("NotField");
							}
							try {
								res.setDownLoad1(temp.getProperty("DownLoad1").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setDownLoad1("NotField");
							}
							try {
								res.setDownLoad2(temp.getProperty("DownLoad2").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setDownLoad2("NotField");
							}
						}
					}
					return res;
				} else {
					// Empty DataSet: all five fields set to "F".
					res.setVersionNo("F");
					res.setVersionName("F");
					res.setVersionDate("F");
					res.setDownLoad1("F");
					res.setDownLoad2("F");
					return res;
				}
			} else {
				// No table element: the UpdataData is returned with no field set.
				return res;
			}
		} catch (Exception e) {
			// Walk failure overwrites all five fields with "F", discarding any row already copied.
			e.printStackTrace();
			res.setVersionNo("F");
			res.setVersionName("F");
			res.setVersionDate("F");
			res.setDownLoad1("F");
			res.setDownLoad2("F");
			return res;
		}
	}

	/**
	 * Records a user action for a device on the server and discards the reply. Nothing is
	 * returned, so the caller cannot tell success from failure; network and XML errors are only
	 * printed.
	 */
	public static void InsertAtion(String userID, String userAction, String deviceID) {
		SoapObject request = new SoapObject("http://tempuri.org/", "InsertAtion");

		request.addProperty("userid", userID);
		request.addProperty("userAction", userAction);
		request.addProperty("deviceid", deviceID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			// The envelope's reply is never read after this call.
			ht.call("http://tempuri.org/InsertAtion", envelope);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			return;
		}
	}


	/**
	 * Returns one page of the user's devices filtered by keyWord, one EquipmentData per reply row
	 * in reply order. On failure the list holds a placeholder whose string fields are "E" (call
	 * failed) or "F" (no tables or walk failed); an empty list means the diffgram carried no
	 * table.
	 */
	public static List<EquipmentData> GetDevicesStatusNew(String userID, String keyWord, int pageCount) {
		List<EquipmentData> temp = new ArrayList<EquipmentData>();
		// Logs the query parameters before the call so a failing page request can be matched to
		// its inputs.
		Log.i("GetDevicesStatusNew", "====userID>" + userID + "<keyWord>" + keyWord + "<pageCount>" + pageCount);
		// The operation called is GetDevicesStatus, without the New suffix of the Java method.
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesStatus");

		request.addProperty("userid", userID);
		// pageCount goes out under the server name InPage as an integer property.
		request.addProperty("InPage", pageCount);
		request.addProperty("keyWord", keyWord);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDevicesStatus", envelope);
		} catch (IOException e) {
			// Placeholder row for a failed call: every string field is "E" and the picture is the
			// htt drawable, so the row still has a picture id.
			EquipmentData myEqdata = new EquipmentData();
			myEqdata.setUserID("E");
			myEqdata.setNumber("E");
			myEqdata.setStatus("E");
			myEqdata.setPicID(R.drawable.htt);
			myEqdata.setName("E");
			myEqdata.setCusID("E");
			myEqdata.setPicUrl("E");
			myEqdata.setUnit("E");
			myEqdata.setMode("E");

			myEqdata.setIsH5("E");
			myEqdata.setLink("E");
			myEqdata.setIsPhone("E");
			myEqdata.setLinkPhone("E");
			myEqdata.setCameraID("E");

			myEqdata.setNewMessageCount("E");

			// On this path the returned list has exactly one element.
			temp.add(myEqdata);
			e.printStackTrace();
			return temp;
		} catch (XmlPullParserException e) {
			EquipmentData myEqdata = new EquipmentData();
			myEqdata.setUserID("E");
			myEqdata.setNumber("E");
			myEqdata.setStatus("E");
			myEqdata.setPicID(R.drawable.htt);
			myEqdata.setName("E");
			myEqdata.setCusID("E");
			myEqdata.setPicUrl("E");
			myEqdata.setUnit("E");
			myEqdata.setMode("E");

			myEqdata.setIsH5("E");
			myEqdata.setLink("E");
			myEqdata.setIsPhone("E");
			myEqdata.setLinkPhone("E");
			myEqdata.setCameraID("E");

			myEqdata.setNewMessageCount("E");

			temp.add(myEqdata);
			e.printStackTrace();
			return temp;
		}
		try {
			// Any failure from here on is caught at the end and appended as an "F" placeholder.
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);

				// NumberFloor counts the tables in the DataSet; zero tables yields the "F"
				// placeholder, not an empty list.
				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {

					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Each row builds a new EquipmentData, so the list keeps one element per row
					// in reply order.
					for (int i = 0; i < tra.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) tra.getProperty(i);
						Log.i("NewTianShi", "4====>" + row.toString());

						EquipmentData myEqdata = new EquipmentData();

						try {
							myEqdata.setUserID(row.getProperty("userid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setUserID("NotField");
						}
						try {
							myEqdata.setNumber(row.getProperty("devicesid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setNumber("NotField");
						}
						// status is kept in a local because it fills the status field and also
						// chooses the picture.
						String status;
						try {
							status = row.getProperty("islocked").toString().trim();
						} catch (Exception ex) {
							ex.printStackTrace();
							status = "NotField";
						}
						myEqdata.setStatus(status);
						// "00" maps to the htt drawable and "01" to httno; any other value,
						// including "NotField", leaves the picture id at the EquipmentData
						// default.
						if ("00".equals(status)) {
							myEqdata.setPicID(R.drawable.htt);
						} else if ("01".equals(status)) {
							myEqdata.setPicID(R.drawable.httno);
						}
						try {
							myEqdata.setName(row.getProperty("devicesname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setName("NotField");
						}
						try {
							myEqdata.setCusID(row.getProperty("custid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setCusID("NotField");
						}

						try {
							myEqdata.setPicUrl(row.getProperty("imageurl").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setPicUrl("NotField");
						}

						try {
							// The custname column fills the Unit field and Model fills Mode; the
							// column names, not the setter names, must match the server.
							myEqdata.setUnit(row.getProperty("custname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setUnit("NotField");
						}
						try {
							myEqdata.setMode(row.getProperty("Model").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setMode("NotField");
						}

						try {
							myEqdata.setIsH5(row.getProperty("IsH5").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setIsH5("NotField");
						}

						try {
							myEqdata.setLink(row.getProperty("Link").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setLink("NotField");
						}
						try {
							// The isPhoto column fills the IsPhone field and LinkPhoto fills
							// LinkPhone.
							myEqdata.setIsPhone(row.getProperty("isPhoto").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setIsPhone("NotField");
						}
						try {
							myEqdata.setLinkPhone(row.getProperty("LinkPhoto").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setLinkPhone("NotField");
						}
						try {
							myEqdata.setCameraID(row.getProperty("cameraid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setCameraID("NotField");
						}
						try {
							// newMessageCount is kept as text; a caller turning it into a number
							// has to handle "NotField".
							myEqdata.setNewMessageCount(row.getProperty("newMessageCount").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							myEqdata.setNewMessageCount("NotField");
						}
						// Added only after every column is read, so each element has all its
						// fields set, some possibly as "NotField".
						temp.add(myEqdata);

					}
					return temp;
				} else {
					// Zero tables: a single "F" placeholder with the htt picture.
					EquipmentData myEqdata = new EquipmentData();
					myEqdata.setUserID("F");
					myEqdata.setNumber("F");
					myEqdata.setStatus("F");
					myEqdata.setPicID(R.drawable.htt);
					myEqdata.setName("F");
					myEqdata.setCusID("F");
					myEqdata.setPicUrl("F");
					myEqdata.setUnit("F");
					myEqdata.setMode("F");

					myEqdata.setIsH5("F");
					myEqdata.setLink("F");
					myEqdata.setIsPhone("F");
					myEqdata.setLinkPhone("F");
					myEqdata.setCameraID("F");

					myEqdata.setNewMessageCount("F");

					temp.add(myEqdata);
					return temp;
				}
			} else {
				// Diffgram with fewer than two children: the empty list, the only path whose
				// result has no element.
				return temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure part-way through appends the "F" placeholder after any rows already added,
			// so the list can hold real rows followed by one placeholder; checking only the first
			// element does not catch this case.
			EquipmentData myEqdata = new EquipmentData();
			myEqdata.setUserID("F");
			myEqdata.setNumber("F");
			myEqdata.setStatus("F");
			myEqdata.setPicID(R.drawable.htt);
			myEqdata.setName("F");
			myEqdata.setCusID("F");
			myEqdata.setPicUrl("F");
			myEqdata.setUnit("F");
			myEqdata.setMode("F");

			myEqdata.setIsH5("F");
			myEqdata.setLink("F");
			myEqdata.setIsPhone("F");
			myEqdata.setLinkPhone("F");
			myEqdata.setCameraID("F");

			myEqdata.setNewMessageCount("F");

			temp.add(myEqdata);
			return temp;
		}
	}


	/**
	 * Returns one page of all devices filtered by keyWord and the caller's mobile number, one
	 * EquipmentData per row. Failure markers match GetDevicesStatusNew, but these rows carry no
	 * user ID and no message count, and the picture mapping differs: here "00" gives httno and
	 * "01" gives htt.
	 */
	public static List<EquipmentData> GetAllDevices(int InPage, String keyWord, String mobile) {
		List<EquipmentData> temp = new ArrayList<EquipmentData>();
		Log.i("GetAllDevices", "====mobile>" + mobile + "<keyWord>" + keyWord + "<InPage>" + InPage);
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllDevices");

		// InPage, keyWord and mobile are the server's parameter names; the argument order of the
		// Java method is different from the order in the log line above.
		request.addProperty("InPage", InPage);
		request.addProperty("keyWord", keyWord);
		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetAllDevices", envelope);
		} catch (IOException e) {
			// Single placeholder marking a failed call; callers detect it by the "E" in its string
			// fields.
			EquipmentData edAll = new EquipmentData();
			edAll.setNumber("E");
			edAll.setStatus("E");
			if ("00".equals("E")) {
				edAll.setPicID(R.drawable.httno);
			} else if ("01".equals("E")) {
				edAll.setPicID(R.drawable.htt);
			}
			edAll.setName("E");
			edAll.setCusID("E");
			edAll.setPicUrl("E");
			edAll.setUnit("E");
			edAll.setMode("E");

			edAll.setIsH5("E");
			edAll.setLink("E");
			edAll.setIsPhone("E");
			edAll.setLinkPhone("E");
			edAll.setCameraID("E");

			temp.add(edAll);

			e.printStackTrace();
			return temp;
		} catch (XmlPullParserException e) {
			EquipmentData edAll = new EquipmentData();
			edAll.setNumber("E");
			edAll.setStatus("E");
			if ("00".equals("E")) {
				edAll.setPicID(R.drawable.httno);
			} else if ("01".equals("E")) {
				edAll.setPicID(R.drawable.htt);
			}
			edAll.setName("E");
			edAll.setCusID("E");
			edAll.setPicUrl("E");
			edAll.setUnit("E");
			edAll.setMode("E");

			edAll.setIsH5("E");
			edAll.setLink("E");
			edAll.setIsPhone("E");
			edAll.setLinkPhone("E");
			edAll.setCameraID("E");

			temp.add(edAll);

			e.printStackTrace();
			return temp;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());

			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);

				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {

					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// One element per row, in reply order.
					for (int i = 0; i < tra.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) tra.getProperty(i);
						Log.i("NewTianShi", "AllDevices" + row.toString());
						EquipmentData edAll = new EquipmentData();

						try {
							edAll.setNumber(row.getProperty("devicesid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setNumber("NotField");
						}
						// status starts empty but is always replaced, either by the column value
						// or by "NotField".
						String status = "";
						try {
							status = row.getProperty("islocked").toString().trim();
						} catch (Exception ex) {
							ex.printStackTrace();
							status = "NotField";
						}
						edAll.setStatus(status);
						// "00" selects httno and "01" selects htt; any other value leaves the
						// picture id at its default.
						if ("00".equals(status)) {
							edAll.setPicID(R.drawable.httno);
						} else if ("01".equals(status)) {
							edAll.setPicID(R.drawable.htt);
						}
						try {
							edAll.setName(row.getProperty("devicesname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setName("NotField");
						}
						try {
							edAll.setCusID(row.getProperty("custid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setCusID("NotField");
						}
						try {
							edAll.setPicUrl(row.getProperty("imageurl").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setPicUrl("NotField");
						}

						try {
							edAll.setUnit(row.getProperty("custname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setUnit("NotField");
						}
						try {
							edAll.setMode(row.getProperty("Model").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setMode("NotField");
						}

						try {
							edAll.setIsH5(row.getProperty("IsH5").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setIsH5("NotField");
						}

						try {
							edAll.setLink(row.getProperty("Link").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setLink("NotField");
						}
						try {
							edAll.setIsPhone(row.getProperty("isPhoto").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setIsPhone("NotField");
						}
						try {
							edAll.setLinkPhone(row.getProperty("LinkPhoto").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setLinkPhone("NotField");
						}
						try {
							edAll.setCameraID(row.getProperty("cameraid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							edAll.setCameraID("NotField");
						}

						// Added after all columns are read, so partial rows never reach the list.
						temp.add(edAll);

					}
					return temp;
				} else {
					// Zero tables: a single placeholder with "F" in its string fields.
					EquipmentData edAll = new EquipmentData();
					edAll.setNumber("F");
					edAll.setStatus("F");
					if ("00".equals("F")) {
						edAll.setPicID(R.drawable.httno);
					} else if ("01".equals("F")) {
						edAll.setPicID(R.drawable.htt);
					}
					edAll.setName("F");
					edAll.setCusID("F");
					edAll.setPicUrl("F");
					edAll.setUnit("F");
					edAll.setMode("F");

					edAll.setIsH5("F");
					edAll.setLink("F");
					edAll.setIsPhone("F");
					edAll.setLinkPhone("F");
					edAll.setCameraID("F");

					temp.add(edAll);

					return temp;
				}
			} else {
				// No table in the diffgram: empty list.
				return temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure appends the "F" placeholder after any rows already parsed.
			EquipmentData edAll = new EquipmentData();
			edAll.setNumber("F");
			edAll.setStatus("F");
			if ("00".equals("F")) {
				edAll.setPicID(R.drawable.httno);
			} else if ("01".equals("F")) {
				edAll.setPicID(R.drawable.htt);
			}
			edAll.setName("F");
			edAll.setCusID("F");
			edAll.setPicUrl("F");
			edAll.setUnit("F");
			edAll.setMode("F");

			edAll.setIsH5("F");
			edAll.setLink("F");
			edAll.setIsPhone("F");
			edAll.setLinkPhone("F");
			edAll.setCameraID("F");

			temp.add(edAll);

			return temp;
		}
	}

	/**
	 * Fetches chart points for one device and customer over a period chosen by type and anchored
	 * at drawDate. type also selects which columns are read: week, month or year columns all land
	 * in the WeekID, WeekDate and WeekCount fields, so callers read the same getters whatever the
	 * period. Count and date fields fall back to "0" instead of "NotField", so they always hold
	 * numeric text when the call succeeds.
	 */
	public static List<LineChartData> GetLineChartData(String type, String drawDate, String deviceid, String custid) {
		// Logs all four query values before the call.
		Log.i("GetLineChartData", "Type:" + type + "drawDate:" + drawDate + "deviceID:" + deviceid + "cusID:" + custid);
		List<LineChartData> res = new ArrayList<LineChartData>();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetLineChartData");

		request.addProperty("type", type);
		request.addProperty("drawDate", drawDate);
		request.addProperty("deviceid", deviceid);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetLineChartData", envelope);
		} catch (IOException e) {
			// Call failure: a one-item list whose fields are all "E", the count fields included,
			// so numeric parsing of this item fails.
			LineChartData item = new LineChartData();
			item.setWeekID("E");
			item.setWeekDate("E");
			item.setWeekCount("E");
			item.setUploaddate("E");
			item.setDeviceid("E");
			item.setCustid("E");
			item.setAlarmCount("E");
			item.setWorkcount("E");
			res.add(item);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			LineChartData item = new LineChartData();
			item.setWeekID("E");
			item.setWeekDate("E");
			item.setWeekCount("E");
			item.setUploaddate("E");
			item.setDeviceid("E");
			item.setCustid("E");
			item.setAlarmCount("E");
			item.setWorkcount("E");
			res.add(item);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());

			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);

				// Zero tables gives one "F"/"0" item; only a diffgram with no table element gives
				// an empty list.
				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {
					{
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							// temp here is a reply row, not a list; each row becomes one
							// LineChartData.
							SoapObject temp = (SoapObject) tra.getProperty(i);
							LineChartData item = new LineChartData();
							{
								// type must equal one of the three period strings compared here;
								// any other value skips all three blocks, leaves the week fields
								// unset, and still reads the shared columns below.
								if ("周".equals(type)) {

									try {
										item.setWeekID(temp.getProperty("weekID").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekID("NotField");
									}

									// weekDate falls back to "0" rather than "NotField", like the
									// other numeric-looking columns.
									try {
										item.setWeekDate(temp.getProperty("weekDate").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekDate("0");
									}

									try {
										item.setWeekCount(temp.getProperty("weekCount").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekCount("0");
									}
								} else if ("月".equals(type)) {

									// Month columns are stored in the week fields, so a
									// LineChartData has the same shape for every period.
									try {
										item.setWeekID(temp.getProperty("monthID").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekID("NotField");
									}

									try {
										item.setWeekDate(temp.getProperty("monthDate").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekDate("0");
									}

									try {
										item.setWeekCount(temp.getProperty("monthCount").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekCount("0");
									}

								} else if ("年".equals(type)) {

									// Year columns likewise go into the week fields.
									try {
										item.setWeekID(temp.getProperty("yearID").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekID("NotField");
									}

									try {
										item.setWeekDate(temp.getProperty("yearDate").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekDate("0");
									}

									try {
										item.setWeekCount(temp.getProperty("yearCount").toString().trim());
									} catch (Exception ex) {
										ex.printStackTrace();
										item.setWeekCount("0");
									}

								}
							}

							// These five columns are read for every period type, including an
							// unrecognised one.
							try {
								item.setUploaddate(temp.getProperty("uploaddate").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								item.setUploaddate("NotField");
							}

							try {
								item.setDeviceid(temp.getProperty("deviceid").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								item.setDeviceid("NotField");
							}

							try {
								item.setCustid(temp.getProperty("custid").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								item.setCustid("NotField");
							}

							// Counts default to "0", so a missing column still gives a value that
							// parses as zero.
							try {
								item.setAlarmCount(temp.getProperty("alarmCount").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								item.setAlarmCount("0");
							}

							try {
								item.setWorkcount(temp.getProperty("workcount").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								item.setWorkcount("0");
							}
							// One point per row, in reply order.
							res.add(item);

						}
					}
					return res;
				} else {
					// Zero tables: one item with "F" in the identifier fields and "0" in every
					// count and date field, so numeric parsing of those fields still succeeds.
					LineChartData item = new LineChartData();
					item.setWeekID("F");
					item.setWeekDate("0");
					item.setWeekCount("0");
					item.setUploaddate("F");
					item.setDeviceid("F");
					item.setCustid("F");
					item.setAlarmCount("0");
					item.setWorkcount("0");
					res.add(item);
					return res;
				}
			} else {
				// No table in the diffgram: empty list.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure appends the same "F"/"0" item after any points already added.
			LineChartData item = new LineChartData();
			item.setWeekID("F");
			item.setWeekDate("0");
			item.setWeekCount("0");
			item.setUploaddate("F");
			item.setDeviceid("F");
			item.setCustid("F");
			item.setAlarmCount("0");
			item.setWorkcount("0");
			res.add(item);
			return res;
		}
	}

	/**
	 * Fetches two report figures, OEE and GZ, for a device, customer, date and report type. The
	 * Java arguments go out under the server names deviceID, custID, ReportDate and ReportType,
	 * added in a different order from the argument list. Both values default to "0" when a row
	 * lacks them, "E" on a failed call and "F" on an empty or unreadable reply.
	 */
	public static ReportData GetReport(String type, String ReportDate, String deviceid, String custid) {
		Log.e("GetReport", "Type:" + type + "||ReportDate:" + ReportDate + "||deviceid:" + deviceid + "||custid:" + custid);
		ReportData res = new ReportData();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetReport");

		request.addProperty("deviceID", deviceid);
		request.addProperty("custID", custid);
		request.addProperty("ReportDate", ReportDate);
		request.addProperty("ReportType", type);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetReport", envelope);
		} catch (IOException e) {
			// Call failure: both fields "E".
			res.setOee("E");
			res.setGz("E");
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			res.setOee("E");
			res.setGz("E");
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {

					{
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Each row overwrites both fields, so the last row wins.
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							SoapObject temp = (SoapObject) tra.getProperty(i);
							Log.i("GetReport", "Report==>" + temp.toString());

							// A missing OEE column reads as "0", not "NotField".
							try {
								res.setOee(temp.getProperty("OEE").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setOee("0");
							}
							try {
								res.setGz(temp.getProperty("GZ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setGz("0");
							}

						}
					}
					return res;
				} else {
					// No tables: both fields "F".
					res.setOee("F");
					res.setGz("F");
					return res;
				}
			} else {
				// Fewer than two diffgram children: the ReportData is returned as constructed.
				return res;
			}
		} catch (Exception e) {
			// Walk failure replaces both fields with "F", even if a row was already read.
			e.printStackTrace();
			res.setOee("F");
			res.setGz("F");
			return res;
		}
	}

	/**
	 * Returns one page of demo devices filtered by keyWord, one EquipmentData per row, with the
	 * same status-to-picture mapping as GetDevicesStatusNew. IsH5 and IsPhone are never read from
	 * the reply: every row and every placeholder carries "H" and "P" there, so callers can tell
	 * placeholders only by the other fields being "E" or "F".
	 */
	public static List<EquipmentData> GetDevicesDemoDataNew(int InPage, String keyWord) {
		Log.i("GetDevicesDemoDataNew", "<keyWord>" + keyWord + "<InPage>" + InPage);
		List<EquipmentData> temp = new ArrayList<EquipmentData>();
		// The operation name lacks the New suffix of the Java method.
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesDemoData");

		request.addProperty("InPage", InPage);
		request.addProperty("keyWord", keyWord);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDevicesDemoData", envelope);
		} catch (IOException e) {
			// Placeholder for a failed call: "E" everywhere except IsH5 and IsPhone, which keep
			// their fixed "H" and "P".
			EquipmentData ed = new EquipmentData();
			ed.setNumber("E");
			ed.setStatus("E");
			ed.setName("E");
			ed.setPicUrl("E");
			ed.setCusID("E");
			ed.setUnit("E");
			ed.setMode("E");
			ed.setIsH5("H");
			ed.setIsPhone("P");
			ed.setLink("E");
			ed.setLinkPhone("E");
			ed.setCameraID("E");

			temp.add(ed);

			e.printStackTrace();
			return temp;
		} catch (XmlPullParserException e) {
			EquipmentData ed = new EquipmentData();
			ed.setNumber("E");
			ed.setStatus("E");
			ed.setName("E");
			ed.setPicUrl("E");
			ed.setCusID("E");
			ed.setUnit("E");
			ed.setMode("E");
			ed.setIsH5("H");
			ed.setIsPhone("P");
			ed.setLink("E");
			ed.setLinkPhone("E");
			ed.setCameraID("E");

			temp.add(ed);

			e.printStackTrace();
			return temp;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);

				// Zero tables gives the "F" placeholder below; no tables element at all gives an
				// empty list.
				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {

					SoapObject tra = (SoapObject) newdata.getProperty(0);
					for (int i = 0; i < tra.getPropertyCount(); i++) {
						SoapObject row = (SoapObject) tra.getProperty(i);
						Log.i("DevicesDemo", "4====>" + row.toString());

						EquipmentData ed = new EquipmentData();

						try {
							ed.setNumber(row.getProperty("devicesid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setNumber("NotField");
						}

						String status;
						try {
							status = row.getProperty("islocked").toString().trim();
						} catch (Exception ex) {
							ex.printStackTrace();
							status = "NotField";
						}

						// status is stored first, then chooses the picture.
						ed.setStatus(status);
						// "00" gives htt and "01" gives httno; other values leave the picture id
						// unset.
						if ("00".equals(status)) {
							ed.setPicID(R.drawable.htt);
						} else if ("01".equals(status)) {
							ed.setPicID(R.drawable.httno);
						}
						try {
							ed.setName(row.getProperty("devicesname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setName("NotField");
						}
						try {
							ed.setPicUrl(row.getProperty("imageurl").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setPicUrl("NotField");
						}

						try {
							ed.setCusID(row.getProperty("custid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setCusID("NotField");
						}

						try {
							ed.setUnit(row.getProperty("custname").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setUnit("NotField");
						}
						try {
							ed.setMode(row.getProperty("Model").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setMode("NotField");
						}

						try {
							// Fixed value rather than a column read; the same "H" is used on every
							// path.
							ed.setIsH5("H");
						} catch (Exception ex) {
						}
						try {
							// Fixed "P" for every row.
							ed.setIsPhone("P");
						} catch (Exception ex) {
						}
						try {
							ed.setLink(row.getProperty("Link").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setLink("NotField");
						}
						try {
							ed.setLinkPhone(row.getProperty("LinkPhoto").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setLinkPhone("NotField");
						}
						try {
							ed.setCameraID(row.getProperty("cameraid").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							ed.setCameraID("NotField");
						}

						// Rows are added in reply order.
						temp.add(ed);
					}
					return temp;
				} else {
					// Zero tables: placeholder with "F" strings and the fixed H/P values.
					EquipmentData ed = new EquipmentData();
					ed.setNumber("F");
					ed.setStatus("F");
					ed.setName("F");
					ed.setPicUrl("F");
					ed.setCusID("F");
					ed.setUnit("F");
					ed.setMode("F");
					ed.setIsH5("H");
					ed.setIsPhone("P");
					ed.setLink("F");
					ed.setLinkPhone("F");
					ed.setCameraID("F");
					temp.add(ed);
					return temp;
				}
			} else {
				// No table: empty list.
				return temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure appends the "F" placeholder after any rows already built.
			EquipmentData ed = new EquipmentData();
			ed.setNumber("F");
			ed.setStatus("F");
			ed.setName("F");
			ed.setPicUrl("F");
			ed.setCusID("F");
			ed.setUnit("F");
			ed.setMode("F");
			ed.setIsH5("H");
			ed.setIsPhone("P");
			ed.setLink("F");
			ed.setLinkPhone("F");
			ed.setCameraID("F");
			temp.add(ed);

			return temp;
		}
	}

	/**
	 * Returns the reply table flattened into strings: for each row, every column value in order,
	 * rows concatenated. A failed call returns five "E" strings, an empty DataSet or a walk
	 * failure five "F" strings, and a diffgram with fewer than two children returns null, so
	 * callers must check for null before indexing.
	 */
	public static String[] SP_GeTTSHours(String devicesId, String custid) {
		// Stays null on the path where the diffgram has no table element.
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "SP_GeTTSHours");

		request.addProperty("devicesId", devicesId);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/SP_GeTTSHours", envelope);
		} catch (IOException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			// The error array has exactly five entries, each "E"; a successful reply can have any
			// length, so five is only the size of this placeholder.
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());

			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);

				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {
					{
						// Values collect in a local list and are copied to res only after the
						// whole table is read, so a failure part-way leaves nothing half-built in
						// res.
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Flattens row by row: a table of 2 rows with 3 columns gives 6 strings,
						// row 0's three values then row 1's. Values are not trimmed, unlike the
						// object-returning methods, and a row with a different column count shifts
						// every later index.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
					return res;
				} else {
					ArrayList<String> temp1 = new ArrayList<String>();
					// Empty DataSet: five "F" entries.
					for (int i = 0; i < 5; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// Returns null here.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any walk failure discards partial values and returns five "F" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Same flattening and markers as SP_GeTTSHours (five "E" or five "F" entries, null with no
	 * table), but the query also takes BeginTime, and cusID goes out under the server name custid.
	 */
	public static String[] GetTTHoursWithTime(String deviceid, String BeginTime, String cusID) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetTTHoursWithTime");
		request.addProperty("deviceid", deviceid);
		request.addProperty("BeginTime", BeginTime);
		request.addProperty("custid", cusID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetTTHoursWithTime", envelope);
		} catch (IOException e) {
			// Call failure: five "E" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());

			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int NumberFloor = newdata.getPropertyCount();
				if (NumberFloor > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening: every column of row 0, then row 1, and so on;
						// values keep any surrounding whitespace.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
					return res;
				} else {
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 5; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure: five "F" entries, nothing from the partial list.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Returns the operation's single scalar result as text: the server's value on success, "E" if
	 * the call failed, "F" if the reply was a SOAP fault. The request carries no parameters.
	 */
	public static String GetDevicesEnableCount() {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesEnableCount");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDevicesEnableCount", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			// getResponse returns the first value in the reply body and throws SoapFault when the
			// body is a fault; SoapFault is the only exception caught here, so any other runtime
			// failure reaches the caller.
			String temp1 = envelope.getResponse().toString();
			Log.i("GetDevicesEnableCount", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Fetches eight figures for a device and customer into a BasicData, reading the columns KJ,
	 * GZ, BJ, JS and the begin and end pairs for KJ and GZ. Markers follow the single-object
	 * pattern: "E" on call failure, "F" on no tables or a failed walk, "NotField" per missing
	 * column, an untouched object with no table element, and the last row's values when several
	 * rows arrive.
	 */
	public static BasicData GetDrawData(String devicesId, String custid) {
		BasicData res = new BasicData();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDrawData");

		// The server parameter here is devicesID, spelled differently from deviceid and deviceID
		// in other operations; each must match its own operation.
		request.addProperty("devicesID", devicesId);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDrawData", envelope);
		} catch (IOException e) {
			// Call failure sets all eight fields to "E".
			res.setBootTime("E");
			res.setWorkTime("E");
			res.setAlarmTime("E");
			res.setNumber("E");
			res.setBootStartTime("E");
			res.setBootEndTime("E");
			res.setWorkStartTime("E");
			res.setWorkEndTime("E");
			return res;
		} catch (XmlPullParserException e) {
			res.setBootTime("E");
			res.setWorkTime("E");
			res.setAlarmTime("E");
			res.setNumber("E");
			res.setBootStartTime("E");
			res.setBootEndTime("E");
			res.setWorkStartTime("E");
			res.setWorkEndTime("E");
			e.printStackTrace();
			return res;
		}

		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			// Fewer than two diffgram children returns the BasicData with no field set.
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Each row overwrites all eight fields.
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							SoapObject temp = (SoapObject) tra.getProperty(i);
							try {
								// Column KJ fills the boot time field, GZ the work time, BJ the
								// alarm time and JS the number; these pairings exist only in this
								// code.
								res.setBootTime(temp.getProperty("KJ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setBootTime("NotField");
							}
							try {
								res.setWorkTime(temp.getProperty("GZ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setWorkTime("NotField");
							}
							try {
								res.setAlarmTime(temp.getProperty("BJ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setAlarmTime("NotField");
							}

							try {
								res.setNumber(temp.getProperty("JS").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setNumber("NotField");
							}
							try {
								// BeginKJ and EndKJ fill the boot start and end, BeginGZ and EndGZ
								// the work start and end.
								res.setBootStartTime(temp.getProperty("BeginKJ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setBootStartTime("NotField");
							}
							try {
								res.setBootEndTime(temp.getProperty("EndKJ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setBootEndTime("NotField");
							}
							try {
								res.setWorkStartTime(temp.getProperty("BeginGZ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setWorkStartTime("NotField");
							}

							try {
								res.setWorkEndTime(temp.getProperty("EndGZ").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setWorkEndTime("NotField");
							}
						}
					}
					return res;
				} else {
					// No tables: all eight fields "F".
					res.setBootTime("F");
					res.setWorkTime("F");
					res.setAlarmTime("F");
					res.setNumber("F");
					res.setBootStartTime("F");
					res.setBootEndTime("F");
					res.setWorkStartTime("F");
					res.setWorkEndTime("F");
					return res;
				}
			} else {
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure overwrites all eight fields with "F".
			res.setBootTime("F");
			res.setWorkTime("F");
			res.setAlarmTime("F");
			res.setNumber("F");
			res.setBootStartTime("F");
			res.setBootEndTime("F");
			res.setWorkStartTime("F");
			res.setWorkEndTime("F");
			return res;
		}
	}

	/**
	 * Fetches three time values, KJTime, GZTime and BJTime, for a device and customer into a
	 * NewDrawData, with the same E/F/NotField markers and last-row-wins behaviour as GetDrawData.
	 */
	public static NewDrawData GetNewDrawData(String devicesId, String custid) {
		NewDrawData res = new NewDrawData();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetNewDrawData");

		// The server parameter here is deviceid, lower case, unlike GetDrawData's devicesID.
		request.addProperty("deviceid", devicesId);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetNewDrawData", envelope);
		} catch (IOException e) {
			// Call failure: all three fields "E".
			res.setKJTime("E");
			res.setGZTime("E");
			res.setBJTime("E");
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			res.setKJTime("E");
			res.setGZTime("E");
			res.setBJTime("E");
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Each row overwrites the three fields, so the last row wins.
						for (int i = 0; i < tra.getPropertyCount(); i++) {
							SoapObject temp = (SoapObject) tra.getProperty(i);
							try {
								res.setKJTime(temp.getProperty("KJTime").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setKJTime("NotField");
							}
							try {
								res.setGZTime(temp.getProperty("GZTime").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setGZTime("NotField");
							}
							try {
								res.setBJTime(temp.getProperty("BJTime").toString().trim());
							} catch (Exception ex) {
								ex.printStackTrace();
								res.setBJTime("NotField");
							}
						}
					}
					return res;
				} else {
					// No tables: all three fields "F".
					res.setKJTime("F");
					res.setGZTime("F");
					res.setBJTime("F");
					return res;
				}
			} else {
				// No table element: the NewDrawData is returned as constructed.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure: all three fields "F".
			res.setKJTime("F");
			res.setGZTime("F");
			res.setBJTime("F");
			return res;
		}
	}

	/**
	 * Returns the service-data table flattened row by row into strings. The placeholder sizes
	 * differ by path: one "E" on call failure but thirteen "F" entries on an empty DataSet or a
	 * walk failure, and null when the diffgram has no table.
	 */
	public static String[] GetDeviceServiceData(String devicesId, String custid) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDeviceServiceData");

		// The server parameter is deviceID with a capital ID.
		request.addProperty("deviceID", devicesId);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDeviceServiceData", envelope);
		} catch (IOException e) {
			// Call failure: a one-element array holding "E".
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int num = newdata.getPropertyCount();
				if (num > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Same row-by-row flattening as SP_GeTTSHours; the result length is rows times
					// columns.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					ArrayList<String> temp1 = new ArrayList<String>();
					// Thirteen "F" entries, so indexing any position from 0 to 12 finds "F".
					for (int i = 0; i < 13; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 13; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Sends user ID, password and company name and returns the reply table flattened row by row.
	 * Unlike most array methods it does not return from inside the parse block: every path after a
	 * successful call meets at the logging loop and then returns res, which is null when the
	 * diffgram has no table.
	 */
	public static String[] UserPointAdd(String user, String password, String comp) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "UserPointAdd");

		request.addProperty("userid", user);
		// The password goes out as pwd here, while GetDataSet sends it as password.
		request.addProperty("pwd", password);
		request.addProperty("companyname", comp);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/UserPointAdd", envelope);
		} catch (IOException e) {
			// Call failure: five "E" entries, returned at once without the logging loop.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening into a local list, copied to res only after the
						// whole table is read.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: five "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 5; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			// Walk failure: five "F" entries; partial values are dropped.
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 5; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// The null check sits in the loop condition, so a null res skips the loop and is returned
		// as is.
		for (int i = 0; res != null && i < res.length; i++) {
			Log.i("NewTianShi", "UserPointAdd--->" + res[i]);
		}
		return res;
	}

	/**
	 * Asks the server about a mobile number and returns its scalar reply text, "E" on a failed
	 * call and "F" on a SOAP fault.
	 */
	public static String isManager(String mobile) {
		// The operation is IsManager with a capital I, unlike the Java method name.
		SoapObject request = new SoapObject("http://tempuri.org/", "IsManager");

		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/IsManager", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			// Only the first value of the reply body is returned; only SoapFault is caught.
			String temp1 = envelope.getResponse().toString();
			Log.i("isManager", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Sends a phone number with a message text for the server to check and returns its scalar
	 * reply, with "E" and "F" meaning the same as in the other scalar calls.
	 */
	public static String checkMsg(String phoneNO, String msg) {
		SoapObject request = new SoapObject("http://tempuri.org/", "checkMsg");

		request.addProperty("phoneNO", phoneNO);
		request.addProperty("msg", msg);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/checkMsg", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("isManager", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}


	/**
	 * Sends a phone number and new password and returns the server's scalar reply; "E" on a failed
	 * call, "F" on a SOAP fault.
	 */
	public static String updateLoginPassword(String phoneNo, String PassWord) {
		SoapObject request = new SoapObject("http://tempuri.org/", "updateLoginPassword");

		request.addProperty("phoneNo", phoneNo);
		// The password goes out under the server name PassWord, with this casing.
		request.addProperty("PassWord", PassWord);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/updateLoginPassword", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("updateLoginPassword", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Sends strJson unchanged as the single json parameter and returns the scalar reply; the
	 * caller must build the JSON text the server expects. "E" on a failed call, "F" on a SOAP
	 * fault.
	 */
	public static String SaveDevice(String strJson) {
		SoapObject request = new SoapObject("http://tempuri.org/", "SaveDevice");
		request.addProperty("json", strJson);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/SaveDevice", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("SaveDevice", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Returns the devices linked to a mobile number, one DaviceWithMobileData per row. The reply
	 * uses the generic column names Column1, Column2 and Column3 for the license, H5 and photo
	 * fields. Placeholders carry "E" or "F"; with no table element the list is empty. All
	 * post-call paths share the single return at the end.
	 */
	public static List<DaviceWithMobileData> GetDevicesWithMobile(String mobile) {
		List<DaviceWithMobileData> res = new ArrayList<DaviceWithMobileData>();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesWithMobile");

		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDevicesWithMobile", envelope);
		} catch (IOException e) {
			// Call failure: one item with all eight fields "E".
			DaviceWithMobileData item = new DaviceWithMobileData();
			item.setDaviceID("E");
			item.setDaviceName("E");
			item.setPicUrlOn("E");
			item.setPicUrlOff("E");
			item.setIsLicense("E");
			item.setDaviceMode("E");
			item.setIsH5("E");
			item.setIsPhoto("E");
			res.add(item);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			DaviceWithMobileData item = new DaviceWithMobileData();
			item.setDaviceID("E");
			item.setDaviceName("E");
			item.setPicUrlOn("E");
			item.setPicUrlOff("E");
			item.setIsLicense("E");
			item.setDaviceMode("E");
			item.setIsH5("E");
			item.setIsPhoto("E");
			res.add(item);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				// count is the number of tables; zero yields one "F" item.
				int count = newdata.getPropertyCount();
				if (count > 0) {
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Each row becomes its own item, in reply order.
					for (int i = 0; i < tra.getPropertyCount(); i++) {
						SoapObject temp = (SoapObject) tra.getProperty(i);
						DaviceWithMobileData item = new DaviceWithMobileData();
						try {
							item.setDaviceID(temp.getProperty("deviceID").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setDaviceID("NotField");
						}
						try {
							item.setDaviceName(temp.getProperty("deviceName").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setDaviceName("NotField");
						}
						try {
							// onimage and offimage are two picture addresses kept in separate
							// fields.
							item.setPicUrlOn(temp.getProperty("onimage").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setPicUrlOn("NotField");
						}
						try {
							item.setPicUrlOff(temp.getProperty("offimage").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setPicUrlOff("NotField");
						}
						try {
							// Column1 is stored as the license flag, Column2 as IsH5 and Column3
							// as IsPhoto.
							item.setIsLicense(temp.getProperty("Column1").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setIsLicense("NotField");
						}
						try {
							item.setDaviceMode(temp.getProperty("Model").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setDaviceMode("NotField");
						}
						try {
							item.setIsH5(temp.getProperty("Column2").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setIsH5("NotField");
						}
						try {
							item.setIsPhoto(temp.getProperty("Column3").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setIsPhoto("NotField");
						}
						res.add(item);
					}
				} else {
					// Zero tables: one item with all fields "F".
					DaviceWithMobileData item = new DaviceWithMobileData();
					item.setDaviceID("F");
					item.setDaviceName("F");
					item.setPicUrlOn("F");
					item.setPicUrlOff("F");
					item.setIsLicense("F");
					item.setDaviceMode("F");
					item.setIsH5("F");
					item.setIsPhoto("F");
					res.add(item);
				}
			}
		} catch (Exception e) {
			// Walk failure appends an "F" item after any rows already added, then falls through to
			// the return below.
			e.printStackTrace();
			DaviceWithMobileData item = new DaviceWithMobileData();
			item.setDaviceID("F");
			item.setDaviceName("F");
			item.setPicUrlOn("F");
			item.setPicUrlOff("F");
			item.setIsLicense("F");
			item.setDaviceMode("F");
			item.setIsH5("F");
			item.setIsPhoto("F");
			res.add(item);
		}
		// Single exit for every path after a successful call; the list is empty only when the
		// diffgram had no table.
		return res;
	}

	/**
	 * Returns the profile data for a mobile number flattened row by row into strings. Placeholders
	 * hold eight entries ("E" on call failure, "F" on an empty DataSet or walk failure) and the
	 * result is null when the diffgram has no table; every path after the call logs each entry
	 * before returning.
	 */
	public static String[] GetMyData(String mobile) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetMyData");

		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetMyData", envelope);
		} catch (IOException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			// Call failure: eight "E" entries, returned without logging.
			for (int i = 0; i < 8; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 8; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening; a single-row reply gives one entry per column, in
						// column order.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: eight "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 8; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			// Walk failure: eight "F" entries.
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 8; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// Skipped entirely when res is null.
		for (int i = 0; res != null && i < res.length; i++) {
			Log.i("NewTianShi", "GetMyData--->" + res[i]);
		}
		return res;

	}

	/**
	 * Returns the phone entries linked to a mobile number as PermissionsPhoneData items built from
	 * the username, remark and status columns. IsH5 is never read from the reply: real rows get
	 * "N" and placeholders get "E" or "F", which lets a caller tell them apart. Status falls back
	 * to an empty string and is not set on placeholders.
	 */
	public static List<PermissionsPhoneData> GetMobileData(String mobile) {
		List<PermissionsPhoneData> res = new ArrayList<PermissionsPhoneData>();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetMobileData");

		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetMobileData", envelope);
		} catch (IOException e) {
			// Call failure: one item with "E" in IsH5, phone and note; status is left unset.
			PermissionsPhoneData item = new PermissionsPhoneData();
			item.setIsH5("E");
			item.setPhone("E");
			item.setNoto("E");
			res.add(item);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			PermissionsPhoneData item = new PermissionsPhoneData();
			item.setIsH5("E");
			item.setPhone("E");
			item.setNoto("E");
			res.add(item);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				// count is the number of tables; zero gives one "F" item.
				int count = newdata.getPropertyCount();
				if (count > 0) {
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					for (int i = 0; i < tra.getPropertyCount(); i++) {
						SoapObject temp = (SoapObject) tra.getProperty(i);
						PermissionsPhoneData item = new PermissionsPhoneData();
						try {
							// Constant "N" marks an item built from a real row.
							item.setIsH5("N");
						} catch (Exception ex) {
						}
						try {
							// The username column fills the phone field and remark fills the note
							// field.
							item.setPhone(temp.getProperty("username").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setPhone("NotField");
						}
						try {
							item.setNoto(temp.getProperty("remark").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setNoto("NotField");
						}

						try {
							// A missing status becomes "" rather than "NotField".
							item.setStatus(temp.getProperty("status").toString().trim());
						} catch (Exception ex) {
							ex.printStackTrace();
							item.setStatus("");
						}

						res.add(item);
					}
				} else {
					// Zero tables: one "F" item, status unset.
					PermissionsPhoneData item = new PermissionsPhoneData();
					item.setIsH5("F");
					item.setPhone("F");
					item.setNoto("F");
					res.add(item);
				}
			}
		} catch (Exception e) {
			// Walk failure appends an "F" item after any rows already added.
			e.printStackTrace();
			PermissionsPhoneData item = new PermissionsPhoneData();
			item.setIsH5("F");
			item.setPhone("F");
			item.setNoto("F");
			res.add(item);
		}
		// Empty list only when the diffgram had no table.
		return res;
	}

	/**
	 * Returns a device's details flattened row by row into strings, with three "E" or three "F"
	 * entries as placeholders and null when the diffgram has no table.
	 */
	public static String[] GetDevicesDetails(String devicesId, String custid) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetDevicesDetails");
		request.addProperty("devicesId", devicesId);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetDevicesDetails", envelope);
		} catch (IOException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			// Call failure: three "E" entries.
			for (int i = 0; i < 3; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 3; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				// Prints the table count to standard output, which Android routes to the system
				// log.
				System.out.println("--------------GetDevicesDetails:" + count);
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening; the length is rows times columns, not fixed at three.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					ArrayList<String> temp1 = new ArrayList<String>();
					// Empty DataSet: three "F" entries.
					for (int i = 0; i < 3; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 3; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Asks the server to delete a mobile number entry and returns its scalar reply, "E" on a
	 * failed call, "F" on a SOAP fault.
	 */
	public static String DeleteMobile(String mobile) {
		SoapObject request = new SoapObject("http://tempuri.org/", "DeleteMobile");
		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/DeleteMobile", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			// Logged under the GetDevicesEnableCount tag, as are several other scalar calls below;
			// the tag does not identify this operation.
			Log.i("GetDevicesEnableCount", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Registers a mobile number with two push-service values on the server and ignores the reply;
	 * errors are only printed, so the caller gets no success signal.
	 */
	public static void InsertBaiduPush(String mobile, String baiduPushValue, String baiduUserID) {
		SoapObject request = new SoapObject("http://tempuri.org/", "InsertBaiduPush");

		request.addProperty("mobile", mobile);
		request.addProperty("baiduPushValue", baiduPushValue);
		request.addProperty("baiduUserID", baiduUserID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			// The reply is never read after this call.
			ht.call("http://tempuri.org/InsertBaiduPush", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * Fetches the page image list with no parameters, flattened row by row into strings; four "E"
	 * or four "F" entries as placeholders, null when the diffgram has no table.
	 */
	public static String[] GetPageImage() {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetPageImage");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetPageImage", envelope);
		} catch (IOException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			// Call failure: four "E" entries.
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "GetPageImage 1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "GetPageImage 2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening; two rows of two columns give four entries, the same
					// length as the placeholder, so length alone cannot separate the cases.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					ArrayList<String> temp1 = new ArrayList<String>();
					// Empty DataSet: four "F" entries.
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Sends the isH5 choice as IsSelect together with the phone as mobile to the updateLinkAddress
	 * operation (lower-case u) and returns the scalar reply, or "E" or "F". The properties are
	 * added mobile first, the reverse of the argument order.
	 */
	public static String UpdateLinkAddress(String isH5, String phone) {
		SoapObject request = new SoapObject("http://tempuri.org/", "updateLinkAddress");
		request.addProperty("mobile", phone);
		request.addProperty("IsSelect", isH5);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/updateLinkAddress", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("GetDevicesEnableCount", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Updates nickname and company for a phone number; comp goes out under the server name
	 * company. Returns the scalar reply, "E" on call failure, "F" on a SOAP fault.
	 */
	public static String UpdateMy(String phoneNo, String nicheng, String comp) {
		SoapObject request = new SoapObject("http://tempuri.org/", "UpdateMy");
		request.addProperty("phoneNo", phoneNo);
		request.addProperty("nicheng", nicheng);
		request.addProperty("company", comp);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/UpdateMy", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("GetDevicesEnableCount", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Adds a phone entry under a username, customer and company with a remark, sending all five
	 * arguments under their own names, and returns the scalar reply, or "E" or "F".
	 */
	public static String insertMobileData(String username, String custid, String companyname, String PhoneNo, String remark) {
		SoapObject request = new SoapObject("http://tempuri.org/", "insertMobileData");
		request.addProperty("username", username);
		request.addProperty("custid", custid);
		request.addProperty("companyname", companyname);
		request.addProperty("PhoneNo", PhoneNo);
		request.addProperty("remark", remark);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/insertMobileData", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("GetDevicesEnableCount", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Returns the messages for a mobile number flattened row by row; four-entry "E" or "F"
	 * placeholders, null when the diffgram has no table.
	 */
	public static String[] GetSendMessage(String mobile) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetSendMessage");

		request.addProperty("mobile", mobile);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetSendMessage", envelope);
		} catch (IOException e) {
			// Call failure: four "E" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "GetFriendDataDtls 1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "GetFriendDataDtls 2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening into a local list, copied to res only when complete.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				return res;
			}
		} catch (Exception e) {
			// Walk failure: four "F" entries.
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Registers a user with seven values under the operation USERRegistration and returns the
	 * reply table flattened row by row. The call-failure placeholder has one "E" entry while the
	 * empty and walk-failure placeholders have four "F" entries; null when the diffgram has no
	 * table. Every path after the call is logged before the single return.
	 */
	public static String[] Registration(String userid, String pwd, String companyname, String phone, String message, String nicheng,
			String CompanyShortName) {
		String[] res = null;
		// The operation name USERRegistration differs from the Java method name.
		SoapObject request = new SoapObject("http://tempuri.org/", "USERRegistration");

		request.addProperty("userid", userid);
		request.addProperty("pwd", pwd);
		request.addProperty("companyname", companyname);
		request.addProperty("phone", phone);
		request.addProperty("message", message);
		request.addProperty("nicheng", nicheng);
		request.addProperty("CompanyShortName", CompanyShortName);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/USERRegistration", envelope);
		} catch (IOException e) {
			// Call failure: a one-element array holding "E", returned at once.
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening of table 0.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// The null check in the loop condition lets a null res pass straight to the return.
		for (int i = 0; res != null && i < res.length; i++) {
			Log.i("NewTianShi", "Registration--->" + res[i]);
		}
		return res;
	}

	/**
	 * Fetches one page of main-page data by inPage number, flattened row by row; four-entry "E" or
	 * "F" placeholders and null when the diffgram has no table.
	 */
	public static String[] GetMainPageData(int inPage) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetMainPageData");

		// The server parameter is inPage with a lower-case i, unlike the InPage used by the device
		// list calls.
		request.addProperty("inPage", inPage);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetMainPageData", envelope);
		} catch (IOException e) {
			// Call failure: four "E" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "GetFriendDataDtls 1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "GetFriendDataDtls 2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening; values are not trimmed.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Fetches the HTML address data for a device and customer, flattened row by row; four "E" or
	 * "F" entries as placeholders, null when the diffgram has no table.
	 */
	public static String[] GetHTMLURL(String deviceID, String custid) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "GetHTMLURL");
		request.addProperty("deviceID", deviceID);
		request.addProperty("custid", custid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetHTMLURL", envelope);
		} catch (IOException e) {
			// Call failure: four "E" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "GetHTMLURL 1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "GetHTMLURL 2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening of table 0 only.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Asks the server to delete confirmation messages for a username and returns its scalar reply.
	 * Unlike most scalar calls, an XML failure during the call returns "F", so only a network
	 * failure yields "E".
	 */
	public static String DeleteConfirmMessage(String username) {
		SoapObject request = new SoapObject("http://tempuri.org/", "DeleteConfirmMessage");
		request.addProperty("username", username);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/DeleteConfirmMessage", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			// "F" here, so a caller cannot tell a malformed reply from a SOAP fault.
			e.printStackTrace();
			return "F";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("DeleteConfirmMessage", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Sends a username with a customer ID and company name to updateLoginCustid and returns its
	 * scalar reply; as in DeleteConfirmMessage, an XML failure during the call returns "F" and
	 * only a network failure returns "E".
	 */
	public static String updateLoginCustid(String username, String custid, String companyname) {
		SoapObject request = new SoapObject("http://tempuri.org/", "updateLoginCustid");
		request.addProperty("username", username);
		request.addProperty("custid", custid);
		request.addProperty("companyname", companyname);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/updateLoginCustid", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// Same "F" for an XML failure as for a SOAP fault below.
			return "F";
		}
		try {
			String temp1 = envelope.getResponse().toString();
			Log.i("DeleteConfirmMessage", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Fetches confirmation information for a username, flattened row by row; four "E" or "F"
	 * entries as placeholders, null when the diffgram has no table.
	 */
	public static String[] ConfirmImformation(String username) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "ConfirmImformation");

		request.addProperty("username", username);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/ConfirmImformation", envelope);
		} catch (IOException e) {
			// Call failure: four "E" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("E");
			}
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "GetHTMLURL 1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "GetHTMLURL 2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				int count = newdata.getPropertyCount();
				if (count > 0) {
					ArrayList<String> temp = new ArrayList<String>();
					SoapObject tra = (SoapObject) newdata.getProperty(0);
					// Row-by-row flattening; a single-row, four-column reply has the same shape as
					// the placeholders.
					for (int j = 0; j < tra.getPropertyCount(); j++) {
						SoapObject trad = (SoapObject) tra.getProperty(j);
						for (int i = 0; i < trad.getPropertyCount(); i++) {
							temp.add(trad.getProperty(i).toString());
						}
					}
					res = temp.toArray(new String[temp.size()]);
					return res;
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
					return res;
				}
			} else {
				// null when the diffgram has no table element.
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
			return res;
		}
	}

	/**
	 * Saves an address in a user's collection through UserCollection (url goes out as
	 * CollectionAddress) and returns the reply table flattened row by row. One "E" entry on call
	 * failure, four "F" entries on an empty DataSet or walk failure, null when the diffgram has no
	 * table; every post-call path logs each entry under TAG before returning.
	 */
	public static String[] UserCollection(String user, String url) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "UserCollection");

		request.addProperty("userid", user);
		request.addProperty("CollectionAddress", url);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/UserCollection", envelope);
		} catch (IOException e) {
			// Call failure: a one-element "E" array, returned without logging.
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening into a local list.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Adds the exception message to the error log before building the "F" entries.
			Log.e("NewTianShi", "天天通讯网址：" + e.getMessage());
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// Logs every entry when res is set; a null res skips the loop.
		if (res != null) {
			for (String str : res) {
				Log.v(TAG, "--UserCollection-->" + str);
			}
		}
		return res;
	}


	/**
	 * Removes an address from a user's collection; url goes out as linkaddress, not
	 * CollectionAddress as in UserCollection. Result shapes and logging match UserCollection,
	 * including the UserCollection label on each logged entry.
	 */
	public static String[] deleteUserCollection(String user, String url) {
		String[] res = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "deleteUserCollection");

		request.addProperty("userid", user);
		request.addProperty("linkaddress", url);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/deleteUserCollection", envelope);
		} catch (IOException e) {
			// Call failure: a one-element "E" array.
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening of table 0.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Logs the exception message before building the "F" entries.
			Log.e("NewTianShi", "天天通讯网址：" + e.getMessage());
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// Per-entry logging, skipped when res is null.
		if (res != null) {
			for (String str : res) {
				Log.v(TAG, "--UserCollection-->" + str);
			}
		}
		return res;
	}

	/**
	 * Sends a user and a collection address to GetUserCollection and returns the scalar reply, "E"
	 * on a failed call, "F" on a SOAP fault.
	 */
	public static String GetUserCollection(String user, String CollectionAddress) {
		SoapObject request = new SoapObject("http://tempuri.org/", "GetUserCollection");
		request.addProperty("userid", user);
		request.addProperty("CollectionAddress", CollectionAddress);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/GetUserCollection", envelope);
		} catch (IOException e) {
			e.printStackTrace();
			return "E";
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "E";
		}
		try {
			// Only the first value in the reply body is returned, as text.
			String temp1 = envelope.getResponse().toString();
			Log.i("DeleteConfirmMessage", "temp1====>" + temp1);
			return temp1;
		} catch (SoapFault e) {
			e.printStackTrace();
			return "F";
		}
	}

	/**
	 * Calls the same deleteUserCollection operation with the same two parameters as
	 * deleteUserCollection above and returns the same result shapes; it differs only in logging
	 * each entry under the NewTianShi tag and in not logging the exception message.
	 */
	public static String[] DeleteCollection(String userid, String linkaddress) {
		String[] res = null;
		// The operation and SOAPAction are the same strings used by deleteUserCollection.
		SoapObject request = new SoapObject("http://tempuri.org/", "deleteUserCollection");

		request.addProperty("userid", userid);
		request.addProperty("linkaddress", linkaddress);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.bodyOut = request;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE("http://webservice.example/MobileWebservicesV2.1/Webservice.asmx", Constants.OUT_TIME);
		try {
			ht.call("http://tempuri.org/deleteUserCollection", envelope);
		} catch (IOException e) {
			// Call failure: a one-element "E" array.
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		} catch (XmlPullParserException e) {
			ArrayList<String> temp1 = new ArrayList<String>();
			temp1.add("E");
			res = temp1.toArray(new String[temp1.size()]);
			e.printStackTrace();
			return res;
		}
		try {
			SoapObject response = (SoapObject) envelope.bodyIn;
			Log.v("NewTianShi", "1====>" + response.toString());
			SoapObject diffgrm = (SoapObject) response.getProperty(0);
			Log.v("NewTianShi", "2====>" + diffgrm.toString());
			if (diffgrm.getPropertyCount() > 1) {
				SoapObject newdata = (SoapObject) diffgrm.getProperty(1);
				if (newdata.getPropertyCount() > 0) {
					{
						ArrayList<String> temp = new ArrayList<String>();
						SoapObject tra = (SoapObject) newdata.getProperty(0);
						// Row-by-row flattening of table 0.
						for (int j = 0; j < tra.getPropertyCount(); j++) {
							SoapObject trad = (SoapObject) tra.getProperty(j);
							for (int i = 0; i < trad.getPropertyCount(); i++) {
								temp.add(trad.getProperty(i).toString());
							}
						}
						res = temp.toArray(new String[temp.size()]);
					}
				} else {
					// Empty DataSet: four "F" entries.
					ArrayList<String> temp1 = new ArrayList<String>();
					for (int i = 0; i < 4; i++) {
						temp1.add("F");
					}
					res = temp1.toArray(new String[temp1.size()]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Walk failure: four "F" entries.
			ArrayList<String> temp1 = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				temp1.add("F");
			}
			res = temp1.toArray(new String[temp1.size()]);
		}
		// A null res skips logging and is returned as is.
		for (int i = 0; res != null && i < res.length; i++) {
			Log.i("NewTianShi", "GetUserCollection--->" + res[i]);
		}
		return res;
	}

}
