/*
 * Reads the int constants of R.java sources into type-to-name-to-value maps with a line-by-line
 * regex scan, then acts on the first argument: "pin" writes a public.xml, and any other value
 * compares two R.java files. In pin mode, names are gathered from the res file tree and its values
 * XML, every R.id is added, and each name with a value in R.java becomes a public entry. The check
 * compares only the packed file's fields, reports mismatches on stderr and exits with status 1.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps the resource ids of src/main/java/.../R.java (the app's R) when aapt packs src/main/res.
 * pin R.java RES: writes RES/values/public.xml, pinning each resource in RES to R.java's id
 * (and declaring every R.id, as aapt needs before it pins an id).
 * check R.java AAPT_R.java: fails when aapt gave a resource an id R.java lacks or differs from.
 */
public class ResIds {

	static final Pattern CLASS = Pattern.compile("class (\\w+) \\{");
	/**
	 * Integer.decode reads both hex and decimal, e.g. 0x7f010000 gives 2130771968; a hex value
	 * above 0x7fffffff makes it throw.
	 */
	static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");

	/** type -> name -> value of the int fields of an R.java */
	static Map<String, Map<String, Integer>> read(File r) throws Exception {
		Map<String, Map<String, Integer>> ids = new TreeMap<>();
		// Holds the latest class name seen, so each field goes under the nested class above it;
		// fields before any class line are dropped.
		String type = null;
		for (String line : Files.readAllLines(r.toPath())) {
			Matcher c = CLASS.matcher(line), f = FIELD.matcher(line);
			if (c.find()) {
				type = c.group(1);
			} else if (f.find() && type != null) {
				ids.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Integer.decode(f.group(2)));
			}
		}
		return ids;
	}

	public static void main(String[] args) throws Exception {
		Map<String, Map<String, Integer>> r = read(new File(args[1]));
		if (args[0].equals("pin")) {
			pin(r, new File(args[2]));
		} else {
			Map<String, Map<String, Integer>> packed = read(new File(args[2]));
			int bad = 0;
			for (Map.Entry<String, Map<String, Integer>> type : packed.entrySet()) {
				for (Map.Entry<String, Integer> e : type.getValue().entrySet()) {
					// A type absent from R.java gives an empty map, so want is null and the field
					// is reported; fields found only in R.java are never reported.
					Integer want = r.getOrDefault(type.getKey(), Map.of()).get(e.getKey());
					if (!e.getValue().equals(want)) {
						System.err.println("R." + type.getKey() + "." + e.getKey() + ": packed as " + e.getValue()
								+ ", R.java has " + want + (want == null ? " (add it to R.java with an unused value)" : ""));
						bad++;
					}
				}
			}
			if (bad > 0) {
				System.exit(1);
			}
		}
	}

	static void pin(Map<String, Map<String, Integer>> r, File res) throws Exception {
		Set<String> found = new LinkedHashSet<>(); // "type/name"
		for (File dir : res.listFiles()) {
			// Drops qualifiers, so drawable-hdpi and drawable both give drawable.
			String type = dir.getName().split("-")[0];
			for (File f : dir.listFiles()) {
				if (!type.equals("values")) {
					// Strips the extension, including a nine-patch .9, so icon.9.png gives icon.
					found.add(type + "/" + f.getName().replaceFirst("(\\.9)?\\.[^.]+$", ""));
					continue;
				}
				NodeList all = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("*");
				for (int i = 0; i < all.getLength(); i++) {
					Element e = (Element) all.item(i);
					String tag = e.getTagName(), name = e.getAttribute("name");
					// Skips nameless, android: and public elements, and nested elements other than
					// attr, so attrs declared inside a declare-styleable are still collected.
					if (name.isEmpty() || name.startsWith("android:") || tag.equals("public")
							|| e.getParentNode() != e.getOwnerDocument().getDocumentElement() && !tag.equals("attr")) {
						continue;
					}
					// An item takes its type from its type attribute; string-array and
					// integer-array become array.
					if (tag.equals("item")) {
						tag = e.getAttribute("type");
					} else if (tag.endsWith("-array")) {
						tag = "array";
					} else if (tag.equals("declare-styleable")) {
						continue;
					}
					found.add(tag + "/" + name);
				}
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		for (String id : r.getOrDefault("id", Map.of()).keySet()) {
			// The set add is false for names already found, so each id is declared once.
			if (found.add("id/" + id)) {
				xml.append("\t<item type=\"id\" name=\"").append(id).append("\"/>\n");
			}
		}
		for (String key : found) {
			String[] tn = key.split("/");
			// R fields use underscores for dots, so style Theme.App is looked up as Theme_App.
			Integer id = r.getOrDefault(tn[0], Map.of()).get(tn[1].replace('.', '_'));
			if (id != null) {
				xml.append(String.format("\t<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], id));
			}
		}
		// Creates values when RES has none, so the write below can succeed.
		new File(res, "values").mkdirs();
		Files.writeString(new File(res, "values/public.xml").toPath(), xml.append("</resources>\n"));
	}
}
