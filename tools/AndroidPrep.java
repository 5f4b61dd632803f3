// Android build step for a plain Maven build (no Gradle, no Android SDK).
// Run by maven-antrun-plugin in generate-sources as: java tools/AndroidPrep.java key=value ...
// (JDK 11+ single-file source launch; needs only the JDK and Debian's `aapt`).
//
//  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath)
//  2. copies each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs)
//     or target/test-classes (test-only AARs), so javac, kotlinc and surefire see them
//  3. copies each AAR's res/ and rewrites what aapt 1 (Debian's aapt 10) cannot read
//  4. merges AndroidManifest.xml with the AARs' manifests (Google's manifest-merger)
//  5. runs aapt: resources .ap_ + R.java for the app package + R.txt
//  6. writes an R class for every library package, holding that library's symbols
//     (from its R.txt) with the app's final ids (like the Android Gradle plugin does)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is static and set once by main: opt holds the arguments, aapt the tool to run, and out
 * the work directory. main must fill them before frameworkAttrs, which caches under out, and
 * before run, which reads the verbose option.
 */
public class AndroidPrep {
  /**
   * A LinkedHashMap keeps the arguments in command-line order, so fingerprint joins their values
   * the same way on every run. A repeated key keeps its first position but its last value.
   */
  static Map<String, String> opt = new LinkedHashMap<>();
  static String aapt;
  static Path out;

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=' only, so "a=b=c" gives key "a" and value "b=c". An
    // argument without '=' makes substring(0, -1) throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    aapt = opt.getOrDefault("aapt", "aapt");
    // The keys out, framework, aarsMain and aarsTest, res, manifest, gen, classes, testClasses,
    // package and merger.cp are read with get, so a missing key reaches Paths.get or the command
    // line as null.
    out = Paths.get(opt.get("out"));                       // target/android
    Path framework = Paths.get(opt.get("framework"));      // framework-res.apk or android-all-14 jar
    List<Path> mainAars = readList(opt.get("aarsMain"));
    List<Path> testAars = readList(opt.get("aarsTest"));
    // An AAR on both lists is treated as main only, so its classes go to one output directory and
    // its resources are handled once. removeAll compares Path objects, so both lists must spell
    // the same file the same way.
    testAars.removeAll(mainAars);
    Files.createDirectories(out);

    // 1 + 2: unpack, classes
    List<Lib> libs = new ArrayList<>();
    // Main and test AARs unpack under different roots (aar, aar-test), so the two lists never
    // share an unpack directory.
    for (Path aar : mainAars) libs.add(unpack(aar, out.resolve("aar")));
    List<Lib> testLibs = new ArrayList<>();
    for (Path aar : testAars) testLibs.add(unpack(aar, out.resolve("aar-test")));
    copyClasses(libs, Paths.get(opt.get("classes")));
    copyClasses(testLibs, Paths.get(opt.get("testClasses")));

    // 3..6 only when an input changed
    Path appRes = Paths.get(opt.get("res"));
    Path manifest = Paths.get(opt.get("manifest"));
    Path gen = Paths.get(opt.get("gen"));
    // The stamp covers every option value, the framework, the manifest, this program when self= is
    // given, the main AARs, and every file under res and assets. Test AARs only feed the class
    // copy, and steps 1 and 2 above run on every invocation anyway.
    String stamp = fingerprint(framework, manifest, appRes, mainAars);
    Path stampFile = out.resolve("resources.stamp");
    Path ap = out.resolve("resources.ap_");
    // Resources are rebuilt unless the .ap_, the gen directory and a matching stamp all exist.
    // Deleting gen by hand therefore forces a rebuild even when the inputs are unchanged.
    if (Files.exists(ap) && Files.exists(gen) && Files.exists(stampFile)
        && Files.readString(stampFile).equals(stamp)) {
      log("resources up to date");
      return;
    }
    // fixRes uses both values: fwApi decides which -vNN directories to drop, and fwAttrs decides
    // which android: attributes may stay in a styleable.
    int fwApi = frameworkApi(framework);
    Set<String> fwAttrs = frameworkAttrs(framework);
    // fixStyleables fills this map while rewriting resources, and step 6 reads it when the app's
    // R.txt has no line for a library symbol.
    Map<String, String> aliases = new HashMap<>(); // missing symbol -> symbol to take the id from
    List<Path> libResDirs = new ArrayList<>();
    for (Lib l : libs) {
      Path res = l.dir.resolve("res");
      // An AAR whose res holds no regular file at any depth gets no -S directory.
      if (!Files.isDirectory(res) || isEmpty(res)) continue;
      Path fixed = out.resolve("res").resolve(l.name);
      fixRes(res, fixed, fwApi, fwAttrs, aliases);
      libResDirs.add(fixed);
    }
    // ids referenced as @id/x without a @+id/x that aapt 1 has seen first: declare them all
    Path idsDir = out.resolve("ids");
    Set<String> ids = new TreeSet<>();
    List<Path> all = new ArrayList<>(libResDirs); all.add(appRes);
    // Both @id/x and @+id/x are collected from every library and app XML file. The TreeSet removes
    // duplicates and sorts the names, so ids.xml comes out the same on every run. For example,
    // layout_below="@id/title" placed before the view that declares @+id/title still gets a
    // declared id "title".
    for (Path d : all) for (Path f : xmlFiles(d))
      ids.addAll(findAll(Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)"), read(f)));
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    write(idsDir.resolve("values/ids.xml"), sb.append("</resources>\n").toString());

    // 4: manifest merge
    String pkg = opt.get("package");
    Path merged = out.resolve("AndroidManifest.xml");
    // The merger runs in a separate JVM from the same java.home, on the classpath given as
    // merger.cp. PACKAGE fills the package placeholder, and --remove-tools-declarations leaves
    // tools: attributes out of the merged file.
    List<String> mm = new ArrayList<>(List.of(javaExe(), "-cp", opt.get("merger.cp"),
        "com.android.manifmerger.Merger", "--main", manifest.toString(),
        "--property", "PACKAGE=" + pkg, "--remove-tools-declarations", "--out", merged.toString()));
    // Only main AARs contribute manifests. They are joined with the platform path separator, the
    // same form readList splits.
    String libManifests = libs.stream().map(l -> l.dir.resolve("AndroidManifest.xml"))
        .filter(Files::exists).map(Path::toString).collect(Collectors.joining(File.pathSeparator));
    // --libs is left out entirely when no library has a manifest, rather than passed with an empty
    // value.
    if (!libManifests.isEmpty()) { mm.add("--libs"); mm.add(libManifests); }
    run(mm);

    // 5: aapt
    deleteTree(gen);
    // gen was deleted just above, so R.java files of packages that are no longer present do not
    // survive into the build.
    Files.createDirectories(gen);
    // The command passes -m (write R.java under package directories in -J) and --auto-add-overlay
    // (later -S directories may add resources instead of only overriding them).
    // --output-text-symbols writes out/R.txt, which step 6 reads, and -F writes the resources.ap_
    // that the stamp check looks for.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", merged.toString(), "-I", framework.toString(), "-J", gen.toString(),
        "--output-text-symbols", out.toString(), "-F", ap.toString(), "-S", appRes.toString(),
        "-S", idsDir.toString()));
    for (Path d : libResDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    String assets = opt.get("assets");
    // Assets are passed only when the assets option names an existing directory. Otherwise the
    // option is ignored without an error.
    if (assets != null && Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
    run(cmd);

    // 6: library R classes
    Map<String, String> appSymbols = new HashMap<>(); // "type name" -> full R.txt line
    // R.txt lines look like "int id title 0x7f0a0001" or "int[] styleable Foo { 0x..., 0x... }".
    // The limit of 4 keeps the value whole despite its spaces, and the key becomes "id title".
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] p = line.split(" ", 4);
      if (p.length == 4) appSymbols.put(p[1] + " " + p[2], line);
    }
    Map<String, Set<String>> pkgSymbols = new TreeMap<>();
    for (Lib l : libs) {
      Path rtxt = l.dir.resolve("R.txt");
      // Skipped libraries: those with no package in their manifest, those whose package is the
      // app's (the app's own R already covers it), and those with a missing or empty R.txt.
      if (l.pkg == null || l.pkg.equals(pkg) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      // A library package with an R.java checked in under srcRoot keeps that file, so the
      // generated one would not clash with it as a second class of the same name.
      if (opt.containsKey("srcRoot") && Files.exists(Paths.get(opt.get("srcRoot"), l.pkg.replace('.', '/'), "R.java"))) continue;
      for (String line : Files.readAllLines(rtxt)) {
        String[] p = line.split(" ", 4);
        // Only the "type name" keys come from the library's R.txt. The values are taken from the
        // app's R.txt, because only aapt's run over all resources gives the final ids.
        if (p.length == 4) pkgSymbols.computeIfAbsent(l.pkg, k -> new TreeSet<>()).add(p[1] + " " + p[2]);
      }
    }
    int written = 0, missing = 0;
    for (var e : pkgSymbols.entrySet()) {
      Map<String, Map<String, String>> byType = new TreeMap<>();
      for (String sym : e.getValue()) {
        String line = appSymbols.get(sym);
        // Example: "styleable Foo_android_lStar" was dropped and aliased to "styleable Foo_lStar".
        // The app line "int styleable Foo_lStar 3" becomes "int styleable Foo_android_lStar 3",
        // with the name replaced only where it stands between spaces.
        if (line == null && aliases.containsKey(sym)) {
          String a = appSymbols.get(aliases.get(sym));
          if (a != null) line = a.replaceFirst(" " + Pattern.quote(aliases.get(sym).split(" ")[1]) + " ",
              " " + sym.split(" ")[1] + " ");
        }
        if (line == null) {   // e.g. symbols of older dependency versions listed in the AAR's R.txt
          // Every miss is counted, but only the first five are logged unless verbose is set.
          if (missing++ < 5 || opt.containsKey("verbose")) log("no id for " + e.getKey() + ".R." + sym + " (left out)");
          continue;
        }
        String[] p = line.split(" ", 4);
        String value = p[3].trim();
        // The int[] value from R.txt is a brace list. Prefixing it with "new int[]" makes it an
        // array creation expression.
        if (p[0].equals("int[]")) value = "new int[] " + value;
        // The fields are static but not final, so they are not compile-time constants and cannot
        // serve as switch case labels. The TreeMaps sort types and names, so the output is the
        // same on every run.
        byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "public static " + p[0] + " " + p[2] + " = " + value + ";");
      }
      StringBuilder r = new StringBuilder("/* Generated by tools/AndroidPrep.java from the app's R.txt. */\npackage ")
          .append(e.getKey()).append(";\n\npublic final class R {\n  private R() {}\n");
      for (var t : byType.entrySet()) {
        r.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
        for (String f : t.getValue().values()) r.append("    ").append(f).append('\n');
        r.append("  }\n");
      }
      // The file is written under gen, which aapt also filled, using the package path, for example
      // gen/a/b/R.java for package a.b.
      write(gen.resolve(e.getKey().replace('.', '/')).resolve("R.java"), r.append("}\n").toString());
      written++;
    }
    // the app's other packages (extraPackages=a,b) share its resources: same R, another package line;
    // packages whose R.java is checked in under srcRoot keep theirs
    Path appR = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    // With no extraPackages option, split gives a single empty string, and isBlank skips it. Each
    // extra package gets a copy of the app's R.java in which only the first package line is
    // changed.
    for (String extra : opt.getOrDefault("extraPackages", "").split(",")) {
      if (extra.isBlank()) continue;
      write(gen.resolve(extra.replace('.', '/')).resolve("R.java"),
          read(appR).replaceFirst("package " + Pattern.quote(pkg) + ";", "package " + extra + ";"));
    }
    log("R classes: app " + pkg + " + " + written + " library packages" + (missing > 0 ? ", " + missing + " symbols without id" : ""));
    // The stamp is written last, so a run that fails anywhere above leaves the previous stamp. The
    // inputs then no longer match it, and the next run rebuilds.
    Files.writeString(stampFile, stamp);
  }

  // ---------------------------------------------------------------- AARs
  record Lib(String name, Path dir, String pkg) {}

  /**
   * Reuses an existing unpack directory unless its .unpacked marker is missing or older than the
   * AAR. The package comes from the manifest text on every call.
   */
  static Lib unpack(Path aar, Path root) throws IOException {
    // ~/.m2/.../androidx/core/core/1.9.0/core-1.9.0.aar -> androidx.core.core-1.9.0 style names
    Path version = aar.getParent(), artifact = version.getParent();
    // The name joins the group's last path segment with the file name minus .aar. For example,
    // .../com/example/widget/2.0/widget-2.0.aar gives "example.widget-2.0".
    String name = artifact.getParent().getFileName() + "." + aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path dir = root.resolve(name);
    Path stamp = dir.resolve(".unpacked");
    // The old directory is removed before unzipping, so entries dropped from a newer AAR do not
    // linger. The marker is written only after a full unzip, so an interrupted unpack is redone.
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(dir);
      unzip(aar, dir, n -> true);
      Files.writeString(stamp, aar.toString());
    }
    String pkg = null;
    Path m = dir.resolve("AndroidManifest.xml");
    if (Files.exists(m)) {
      // This takes the first package="..." anywhere in the manifest text. With no match, pkg stays
      // null, and step 6 skips the library.
      Matcher mt = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
      if (mt.find()) pkg = mt.group(1);
    }
    return new Lib(name, dir, pkg);
  }

  /**
   * Copies every jar entry into one directory, in library order. A later library's entry
   * overwrites an earlier one's unless size and time already match.
   */
  static void copyClasses(List<Lib> libs, Path dest) throws IOException {
    Map<String, String> seen = new HashMap<>();
    int dups = 0;
    for (Lib l : libs) {
      List<Path> jars = new ArrayList<>();
      if (Files.exists(l.dir.resolve("classes.jar"))) jars.add(l.dir.resolve("classes.jar"));
      Path libsDir = l.dir.resolve("libs");
      if (Files.isDirectory(libsDir)) try (var s = Files.list(libsDir)) {
        // The extra jars are sorted so the copy order, and which duplicate wins, is stable.
        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
      for (Path jar : jars) {
        try (ZipFile z = new ZipFile(jar.toFile())) {
          for (ZipEntry e : Collections.list(z.entries())) {
            String n = e.getName();
            if (e.isDirectory() || skipEntry(n)) continue;
            // seen records the last library that provided each name. The final count of files is
            // seen.size(), so duplicates count once.
            String prev = seen.put(n, l.name);
            if (prev != null && n.endsWith(".class")) {
              if (dups++ < 10) log("duplicate class " + n + " in " + prev + " and " + l.name);
            }
            Path t = dest.resolve(n);
            // An entry is skipped when the target already has its size and time. After each copy
            // the target's time is set to the entry's, so the next run can skip it.
            if (Files.exists(t) && Files.size(t) == e.getSize()
                && Files.getLastModifiedTime(t).toMillis() == e.getTime()) continue;
            Files.createDirectories(t.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            Files.setLastModifiedTime(t, FileTime.fromMillis(e.getTime()));
          }
        }
      }
    }
    log(libs.size() + " AARs -> " + seen.size() + " files in " + dest + (dups > 0 ? ", " + dups + " duplicate classes" : ""));
  }

  /**
   * Entries that describe one jar as a whole are not copied into the shared directory: its
   * manifest, module-info.class, and .SF/.RSA/.DSA signature files. The check ignores case.
   */
  static boolean skipEntry(String n) {
    String u = n.toUpperCase(Locale.ROOT);
    return u.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
        || (u.startsWith("META-INF/") && (u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA")));
  }

  // ---------------------------------------------------------------- resources for aapt 1
  static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
  /**
   * Group 1 is the styleable's name and group 2 its body, matched lazily, so each match stops at
   * the nearest closing tag.
   */
  static final Pattern STYLEABLE = Pattern.compile("<declare-styleable name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
  /**
   * Matches both <attr .../> and <attr ...>...</attr>. Group 1 holds the attributes, and group 3
   * the body of the long form.
   */
  static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);

  static void fixRes(Path src, Path dst, int fwApi, Set<String> fwAttrs,
                     Map<String, String> aliases) throws IOException {
    // dst is rebuilt from scratch, so files left by an earlier run are never mixed in.
    deleteTree(dst);
    Map<String, String> macros = new HashMap<>();
    Set<String> dropped = new TreeSet<>(), kept = new HashSet<>();
    List<Path> dirs;
    try (var s = Files.list(src)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    for (Path d : dirs) {
      // aapt 1 links against an older framework: drop configurations newer than it (values-v31, color-v31, ...)
      Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
      // With fwApi 29, values-v31 and values-night-v31 are dropped, while drawable-v21 is kept.
      // Definitions from dropped directories are still recorded, so they can get placeholders
      // below.
      if (v.find() && Integer.parseInt(v.group(1)) > fwApi) { definitions(d, dropped); continue; }
      definitions(d, kept);
      try (var s = Files.walk(d)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          Path t = dst.resolve(src.relativize(f).toString());
          Files.createDirectories(t.getParent());
          Files.copy(f, t);
        }
      }
    }
    List<Path> xml = xmlFiles(dst);
    // Macros from all files are gathered before any file is rewritten, so a macro defined in one
    // file expands in another.
    for (Path f : xml) { Matcher m = MACRO.matcher(read(f)); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
    for (Path f : xml) {
      String t = read(f), o = t;
      if (!macros.isEmpty()) {                        // aapt2 <macro>: inline them
        t = MACRO.matcher(t).replaceAll("");
        t = expandMacros(t, macros, 0);
      }
      // These rewrites apply only under values* directories, where such elements appear.
      if (f.getParent().getFileName().toString().startsWith("values")) {
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");            // aapt2 <id/>
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose value is a plain number, with or without % or %p, becomes a fraction item.
        // For example, 30% becomes <item name="x" type="dimen" format="fraction">30%</item>. A
        // unitless value such as 0.5 matches too.
        t = t.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>",                    // 30% dimens
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        t = fixStyleables(t, fwAttrs, aliases, f);
      }
      // Only files whose text actually changed are written back.
      if (!t.equals(o)) Files.writeString(f, t, StandardCharsets.UTF_8);
    }
    // resources that only exist in dropped (newer) configurations: keep their ids alive with
    // placeholder values, so library code that names them does not hit NoSuchFieldError
    dropped.removeAll(kept);
    // Example: a color defined only in color-v31 and never in color/ stays in dropped and gets a
    // transparent placeholder. Types without a PLACEHOLDER entry, such as layout or array, get no
    // definition and are only named in the log.
    if (!dropped.isEmpty()) {
      StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      int n = 0; Set<String> skipped = new TreeSet<>();
      for (String def : dropped) {
        String type = def.substring(0, def.indexOf(' ')), name = def.substring(def.indexOf(' ') + 1);
        String value = PLACEHOLDER.get(type);
        if (value == null) { skipped.add(def); continue; }
        sb.append("  ").append(value.replace("NAME", name)).append('\n'); n++;
      }
      write(dst.resolve("values/zz_api_placeholders.xml"), sb.append("</resources>\n").toString());
      log(src.getParent().getFileName() + ": " + n + " resources exist only for API > " + fwApi + ", given placeholder values"
          + (skipped.isEmpty() ? "" : "; no placeholder for " + skipped));
    }
  }

  /**
   * NAME is replaced by the resource name. Types missing here, such as fraction, array, plurals,
   * attr or layout, make get return null.
   */
  static final Map<String, String> PLACEHOLDER = Map.of(
      "color", "<color name=\"NAME\">#00000000</color>",
      "drawable", "<drawable name=\"NAME\">#00000000</drawable>",
      "dimen", "<dimen name=\"NAME\">0dp</dimen>",
      "string", "<string name=\"NAME\"></string>",
      "bool", "<bool name=\"NAME\">false</bool>",
      "integer", "<integer name=\"NAME\">0</integer>",
      "style", "<style name=\"NAME\" parent=\"\"/>");
  /**
   * The first alternative fills groups 1 and 2 (element and name). The second matches <item> with
   * type before name (groups 3, 4) or name before type (groups 5, 6).
   */
  static final Pattern VALUE_DEF = Pattern.compile(
      "<(color|dimen|string|bool|integer|style|drawable|fraction|array|string-array|integer-array|plurals|attr|declare-styleable)\\s+(?:[^>]*?\\s)?name=\"([^\"]+)\"|<item\\s+(?:type=\"(\\w+)\"\\s+name=\"([^\"]+)\"|name=\"([^\"]+)\"\\s+type=\"(\\w+)\")");

  /** "type name" of every resource defined in one res/ sub-directory (values*, color*, drawable*, ...). */
  static void definitions(Path dir, Set<String> into) throws IOException {
    // The type is the directory name up to the first '-', so drawable-hdpi gives drawable and
    // values-night-v31 gives values.
    String dn = dir.getFileName().toString(), type = dn.split("-")[0];
    try (var s = Files.list(dir)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        if (type.equals("values")) {
          Matcher m = VALUE_DEF.matcher(read(f));
          while (m.find()) {
            if (m.group(1) != null) {
              // string-array and integer-array are both recorded as array, the type name they
              // share in R.
              String t = m.group(1).equals("string-array") || m.group(1).equals("integer-array") ? "array" : m.group(1);
              // A matched attr whose text contains android:, such as <attr
              // name="android:textColor"/>, refers to a framework attribute rather than defining
              // one, so it is not recorded.
              if (t.equals("attr") && m.group().contains("android:")) continue;
              into.add(t + " " + m.group(2));
            } else if (m.group(3) != null) into.add(m.group(3) + " " + m.group(4));
            else into.add(m.group(6) + " " + m.group(5));
          }
        } else {
          // Outside values, each file defines one resource named after the file without its
          // extension. A .9 before the extension is stripped too, so btn.9.png gives "drawable
          // btn".
          into.add(type + " " + f.getFileName().toString().replaceFirst("(\\.9)?\\.[^.]+$", ""));
        }
      }
    }
  }

  /**
   * Unknown macros are left as written. Nested references expand recursively, and past depth 10
   * the text is returned unexpanded, which ends macros that refer to each other in a cycle.
   */
  static String expandMacros(String t, Map<String, String> macros, int depth) {
    if (depth > 10 || !t.contains("@macro/")) return t;
    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : expandMacros(v, macros, depth + 1)));
    }
    return m.appendTail(sb).toString();
  }

  /**
   * Works on one declare-styleable at a time, so the duplicate check below is reset per styleable.
   * The alias map, however, is shared across all libraries.
   */
  static String fixStyleables(String t, Set<String> fwAttrs, Map<String, String> aliases, Path f) {
    Matcher sm = STYLEABLE.matcher(t);
    StringBuilder out = new StringBuilder();
    while (sm.find()) {
      String styleable = sm.group(1);
      Set<String> seen = new HashSet<>();
      // names holds every attr name in the body. It is used only to tell whether a bare attribute
      // with the same name as a dropped android: one exists.
      Set<String> names = new HashSet<>(findAll(Pattern.compile("<attr\\b[^>]*name=\"([^\"]+)\""), sm.group(2)));
      Matcher am = ATTR_IN_STYLEABLE.matcher(sm.group());
      StringBuilder body = new StringBuilder();
      while (am.find()) {
        Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(am.group(1));
        // An attr with no name gets "", so a second nameless attr in the same styleable is removed
        // as a duplicate.
        String name = nm.find() ? nm.group(1) : "";
        String repl = am.group();
        if (!seen.add(name)) repl = "";                                      // same attr twice
        else if (name.startsWith("android:")) {
          String bare = name.substring(8);
          // When fwAttrs is empty, for example because aapt dump found nothing, every android:
          // attribute is kept.
          if (!fwAttrs.isEmpty() && !fwAttrs.contains(bare)) {              // e.g. android:lStar on API 29
            repl = "";
            String sym = "styleable " + styleable + "_android_" + bare;
            if (names.contains(bare)) {                                       // lStar + android:lStar
              // aapt will not emit the index symbol Foo_android_lStar, so step 6 takes its value
              // from Foo_lStar instead. This happens only when the styleable also lists the bare
              // attribute.
              aliases.put(sym, "styleable " + styleable + "_" + bare);
            }
            log("dropped " + name + " from styleable " + styleable + " (" + f.getFileName() + ", not in framework)");
          } else {
            // A kept android: attribute is reduced to a bare reference. Any format attribute and
            // any enum or flag children are removed.
            repl = "<attr name=\"" + name + "\"/>";                          // no format on android: attrs
          }
        }
        am.appendReplacement(body, Matcher.quoteReplacement(repl));
      }
      am.appendTail(body);
      sm.appendReplacement(out, Matcher.quoteReplacement(body.toString()));
    }
    return sm.appendTail(out).toString();
  }

  // ---------------------------------------------------------------- framework
  static int frameworkApi(Path fw) throws Exception {
    // capture ignores failures, so unreadable output or a file without versionCode falls back to
    // API 29.
    String s = capture(List.of(aapt, "dump", "badging", fw.toString()));
    Matcher m = Pattern.compile("versionCode='(\\d+)'").matcher(s);
    int api = m.find() ? Integer.parseInt(m.group(1)) : 29;
    log("framework " + fw.getFileName() + ": API " + api);
    return api;
  }

  static Set<String> frameworkAttrs(Path fw) throws Exception {
    // The cache file's name depends only on the framework file's size. A framework of the same
    // size reuses an existing list.
    Path cache = out.resolve("framework-attrs-" + Files.size(fw) + ".txt");
    if (!Files.exists(cache)) {
      String s = capture(List.of(aapt, "dump", "resources", fw.toString()));
      // Stores the framework's attribute names sorted, one per line, without the android: prefix.
      Files.writeString(cache, String.join("\n", new TreeSet<>(findAll(Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)"), s))));
    }
    return new HashSet<>(Files.readAllLines(cache));
  }

  // ---------------------------------------------------------------- helpers
  static String fingerprint(Path fw, Path manifest, Path res, List<Path> aars) throws IOException {
    // Each file contributes a line with its path, size and modification time, so a change is seen
    // only when one of these differs.
    StringBuilder sb = new StringBuilder(String.join(" ", opt.values())).append('\n');
    List<Path> files = new ArrayList<>(List.of(fw, manifest));
    // Listing this program's own source means that editing it forces the resources to be rebuilt.
    if (opt.containsKey("self")) files.add(Paths.get(opt.get("self")));  // this program
    files.addAll(aars);
    if (Files.isDirectory(res)) try (var s = Files.walk(res)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
    Path assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")) : null;
    if (assets != null && Files.isDirectory(assets)) try (var s = Files.walk(assets)) { s.filter(Files::isRegularFile).sorted().forEach(files::add); }
    for (Path p : files) sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
    return sb.toString();
  }

  static List<Path> readList(String file) throws IOException {
    // The list file holds one classpath-style line. A missing option or file gives an empty but
    // mutable list, which removeAll in main relies on.
    if (file == null || !Files.exists(Paths.get(file))) return new ArrayList<>();
    return Arrays.stream(read(Paths.get(file)).trim().split(Pattern.quote(File.pathSeparator)))
        .filter(s -> !s.isBlank()).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
  }

  static List<Path> xmlFiles(Path d) throws IOException {
    if (!Files.isDirectory(d)) return List.of();
    // A missing directory gives an empty list. Otherwise the paths are sorted so callers process
    // them in a stable order.
    try (var s = Files.walk(d)) { return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList()); }
  }

  static List<String> findAll(Pattern p, String s) {
    // Collects group 1 of every match, in order and duplicates included.
    List<String> r = new ArrayList<>(); Matcher m = p.matcher(s); while (m.find()) r.add(m.group(1)); return r;
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        if (e.isDirectory() || !filter.test(e.getName())) continue;
        // normalize resolves "..", so an entry such as ../x that would land outside dest fails
        // with an IOException instead of being written.
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        Files.createDirectories(t.getParent());
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
      }
    }
  }

  /**
   * True when the tree holds no regular file at any depth, even if it has subdirectories.
   */
  static boolean isEmpty(Path d) throws IOException { try (var s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); } }
  static String read(Path p) throws IOException { return Files.readString(p, StandardCharsets.UTF_8); }
  static void write(Path p, String s) throws IOException { Files.createDirectories(p.getParent()); Files.writeString(p, s, StandardCharsets.UTF_8); }
  static String javaExe() { return Paths.get(System.getProperty("java.home"), "bin", "java").toString(); }
  static void log(String s) { System.out.println("[android-prep] " + s); }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    // Reverse order lists children before their parents, so each directory is already empty when
    // it is deleted.
    try (var s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }

  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout, and the output is read to the end before waitFor, so the child
    // cannot stall on a full pipe. The output is printed only on failure, or with verbose.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String o = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.out.println(o);
      throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd).substring(0, 300) + " ...");
    }
    if (opt.containsKey("verbose") && !o.isBlank()) System.out.println(o);
  }

  static String capture(List<String> cmd) throws Exception {
    // stderr is discarded and the exit code is not checked. Callers get whatever stdout held,
    // possibly nothing.
    Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    String o = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    return o;
  }
}
