import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Makes a COPY of AAR res/ folders compilable by Debian's aapt v1 against framework-res.apk (API 29).
 * Run with the JDK's single-file launcher: java ResFilter.java AAR_RES_ROOT FRAMEWORK_APK AAPT
 * (AAR_RES_ROOT holds one folder per AAR, each with res/). Rewrites in place:
 *  1. <id name=x/>                       -> <item type="id" name=x/> (aapt2-only tag)
 *  2. <macro name=m>v</macro>            -> removed; every @macro/m replaced by v (aapt2-only)
 *  3. duplicate <attr> in a declare-styleable -> first kept (aapt2 tolerates them, aapt v1 does not)
 *  4. <attr name="android:X"/> in a declare-styleable, X not public in API 29
 *                                        -> local <attr name="android_X">, so R.styleable.*_android_X still exists
 *  5. values: a resource or style <item> that names/references an android: attr or resource not public in API 29
 *                                        -> removed (the element), reported
 *     <attr name="android:X" format=..> in a declare-styleable -> format dropped (v1: "already defined")
 *     <dimen name=x>30%</dimen>       -> <item type="dimen" name=x>30%</item> (v1: "Fraction types not allowed")
 *     <dimen name=x>4</dimen>         -> <item type="dimen" format="float" name=x>4</item> (v1: "Integer types not allowed")
 *     @android:color/X not public in API 29 (system_accent1_100...) -> #FF808080, so every resource is kept
 *  6. @id/x in layouts etc. -> @+id/x (v1 does not resolve forward references)
 *  7. other XML (layout, drawable, color...): an android: attribute that API 29 lacks (e.g. android:lStar) -> removed
 */
public class ResFilter {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final Set<String> PUBLIC = new HashSet<>(); // "attr/lStar", "color/system_accent1_100", ...
    static final Map<String, String> MACROS = new HashMap<>();
    static final Pattern REF = Pattern.compile("[@?]\\+?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
    static final Pattern MACRO = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern VQUAL = Pattern.compile("-v(\\d+)(?:$|-)");
    static final String LOCAL_ATTR_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction";
    static int changes = 0;
    static final List<String> report = new ArrayList<>();

    public static void main(String[] a) throws Exception {
        Path root = Paths.get(a[0]);
        Process p = new ProcessBuilder(a[2], "dump", "resources", a[1]).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) PUBLIC.add(m.group(1) + "/" + m.group(2));
            }
        }
        if (p.waitFor() != 0 || PUBLIC.size() < 1000) throw new IllegalStateException("aapt dump failed: " + PUBLIC.size());
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) { files = s.filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // DocumentBuilderFactory above is not namespace aware on purpose: names stay "android:x" as written
        Map<Path, Document> docs = new LinkedHashMap<>();
        for (Path f : files) docs.put(f, db.parse(f.toFile()));
        // pass 1: collect macros
        for (Map.Entry<Path, Document> e : docs.entrySet()) {
            if (!isValues(e.getKey())) continue;
            for (Element m : children(e.getValue().getDocumentElement(), "macro")) {
                MACROS.put(m.getAttribute("name"), m.getTextContent().trim());
                m.getParentNode().removeChild(m); changes++;
            }
        }
        // pass 2: rewrite
        for (Map.Entry<Path, Document> e : docs.entrySet()) {
            Path f = e.getKey(); Document d = e.getValue();
            expandMacros(d.getDocumentElement());
            boolean delete = isValues(f) ? fixValues(f, d) : fixOther(f, d.getDocumentElement());
            if (delete) { Files.delete(f); report.add("deleted " + root.relativize(f)); continue; }
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.transform(new DOMSource(d), new StreamResult(f.toFile()));
        }
        System.out.println("ResFilter: " + PUBLIC.size() + " public framework resources (API of " + a[1] + "), "
                + MACROS.size() + " macros expanded, " + changes + " changes, " + report.size() + " removals");
        Files.write(root.resolve("../res-filter-report.txt"), report);
    }

    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }
    static int apiOf(Path f) { Matcher m = VQUAL.matcher(f.getParent().getFileName().toString()); return m.find() ? Integer.parseInt(m.group(1)) : 0; }

    static List<Element> children(Element p, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) out.add((Element) n);
        return out;
    }

    static void expandMacros(Node n) {
        if (n instanceof Text) {
            String v = n.getNodeValue(), nv = expand(v);
            if (!v.equals(nv)) { n.setNodeValue(nv); changes++; }
        } else if (n instanceof Element) {
            NamedNodeMap at = n.getAttributes();
            for (int i = 0; i < at.getLength(); i++) {
                Attr x = (Attr) at.item(i); String nv = expand(x.getValue());
                if (!nv.equals(x.getValue())) { x.setValue(nv); changes++; }
            }
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandMacros(c);
        }
    }

    static final String PLACEHOLDER_COLOR = "#FF808080";
    /** @android:color/X that API 29 lacks (the API 31+ system_accent1_500... palette) -> a fixed color */
    static String fixColor(String v) {
        String t = v.trim();
        if (t.startsWith("@android:color/") && !PUBLIC.contains("color/" + t.substring(15))) { report.add("color " + t + " -> " + PLACEHOLDER_COLOR); return PLACEHOLDER_COLOR; }
        return v;
    }

    static String expand(String v) {
        v = fixColor(v);
        for (int i = 0; i < 10 && v.contains("@macro/"); i++) {
            Matcher m = MACRO.matcher(v); StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String r = MACROS.get(m.group(1));
                if (r == null) throw new IllegalStateException("unknown macro " + m.group(1));
                m.appendReplacement(sb, Matcher.quoteReplacement(r));
            }
            m.appendTail(sb); v = fixColor(sb.toString());
        }
        return v;
    }

    /** first unknown android: reference in s, or null */
    static String unknownRef(String s) {
        Matcher m = REF.matcher(s);
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1);   // ?android:foo == ?android:attr/foo
            if (s.charAt(m.start() + 1) == '+') continue;
            if (!PUBLIC.contains(type + "/" + m.group(2))) return type + "/" + m.group(2);
        }
        return null;
    }

    static boolean fixValues(Path f, Document d) {
        Element res = d.getDocumentElement();
        for (Element el : children(res, null)) {
            String tag = el.getTagName(), name = el.getAttribute("name");
            if (tag.equals("dimen") && el.getTextContent().trim().endsWith("%")) { // v1: "Fraction types not allowed"
                d.renameNode(el, null, "item"); el.setAttribute("type", "dimen"); changes++; continue;
            }
            if (tag.equals("dimen") && el.getTextContent().trim().matches("-?[0-9.]+")) { // v1: "Integer types not allowed"
                d.renameNode(el, null, "item"); el.setAttribute("type", "dimen"); el.setAttribute("format", "float"); changes++; continue;
            }
            if (tag.equals("id")) { d.renameNode(el, null, "item"); el.setAttribute("type", "id"); changes++; continue; }
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element at : children(el, "attr")) {
                    String an = at.getAttribute("name");
                    if (!seen.add(an)) { el.removeChild(at); changes++; continue; }
                    if (an.startsWith("android:") && at.hasAttribute("format")) { at.removeAttribute("format"); changes++; } // v1: "already defined"
                    if (an.startsWith("android:") && !PUBLIC.contains("attr/" + an.substring(8))) {
                        at.setAttribute("name", "android_" + an.substring(8));
                        at.setAttribute("format", LOCAL_ATTR_FORMAT);
                        while (at.hasChildNodes()) at.removeChild(at.getFirstChild());
                        report.add("renamed " + f.getParent().getParent().getParent().getFileName() + " " + name + " " + an + " -> android_" + an.substring(8));
                        changes++;
                    }
                }
                continue;
            }
            if (tag.equals("style")) {
                for (Element it : children(el, "item")) {
                    String in = it.getAttribute("name");
                    String bad = in.startsWith("android:") && !PUBLIC.contains("attr/" + in.substring(8)) ? "attr/" + in.substring(8) : unknownRef(it.getTextContent());
                    if (bad != null) { el.removeChild(it); report.add("dropped item " + rel(f) + " style/" + name + " " + in + " (" + bad + ")"); }
                }
                String parent = el.getAttribute("parent");
                if (!parent.isEmpty() && unknownRef(parent.startsWith("@") ? parent : "@" + (parent.startsWith("android:") ? parent.replaceFirst("android:", "android:style/") : "x")) != null)
                    report.add("WARNING style parent not in API 29: " + rel(f) + " " + name + " parent=" + parent);
                continue;
            }
            String bad = unknownRef(el.getTextContent());
            if (bad == null && tag.equals("attr") && name.startsWith("android:") && !PUBLIC.contains("attr/" + name.substring(8))) bad = "attr/" + name.substring(8);
            if (bad != null) { res.removeChild(el); report.add("dropped " + rel(f) + " " + tag + "/" + name + " (" + bad + ")"); }
        }
        return false;
    }

    static boolean fixOther(Path f, Element el) {
        NamedNodeMap at = el.getAttributes();
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr x = (Attr) at.item(i);
            if (x.getValue().startsWith("@id/")) { x.setValue("@+id/" + x.getValue().substring(4)); changes++; } // v1 has no forward @id refs
            String bad = x.getName().startsWith("android:") && !PUBLIC.contains("attr/" + x.getName().substring(8)) ? "attr/" + x.getName().substring(8) : unknownRef(x.getValue());
            if (bad == null) continue;
            el.removeAttribute(x.getName()); report.add("dropped attribute " + rel(f) + " " + x.getName() + " (" + bad + ")");
        }
        for (Element c : children(el, null)) if (fixOther(f, c)) return true;
        return false;
    }

    static String rel(Path f) { return f.getParent().getParent().getParent().getFileName() + "/" + f.getParent().getFileName() + "/" + f.getFileName(); }
}
