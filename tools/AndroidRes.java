/*
 * Builds the Android side of the JVM build in one pass of main. First it clears the old outputs.
 * Then it unpacks AAR classes and compiles each AAR's resources with aapt2. It links those
 * resources with the app's own into one resource apk, writes R classes from the linked R.txt, and
 * finally writes the properties file that Robolectric reads. Each step reads files that the step
 * before it wrote, so the order in main cannot change. The run helper starts every aapt2 call and
 * throws when one fails, so the build stops at the first error.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android part of the Maven build (run by exec-maven-plugin in generate-sources, JDK 17 single-file source).
 *
 * 1. Every AAR listed in target/android/aars-all.txt (written by dependency:build-classpath): its classes.jar
 *    and libs/*.jar are unpacked into target/classes (AAR needed by main code) or target/test-classes (test-only AAR).
 * 2. Each AAR's res/ is copied (with aapt2-2.19-unsupported <macro> resources expanded) and compiled with aapt2,
 *    then linked together with src/main/res (app last = highest priority) against the framework resources
 *    into target/android/app.ap_ and target/android/R.txt.
 * 3. R.java is generated from R.txt: complete for the app package and the extra packages, and for every AAR
 *    package with only the symbols of that AAR's R.txt (as the Android Gradle plugin does).
 * 4. target/test-classes/com/android/tools/test_config.properties tells Robolectric where the manifest and the
 *    resource apk are.
 *
 * Usage: java tools/AndroidRes.java BASEDIR FRAMEWORK_APK EXTRA_PACKAGES(colon-separated, may be empty)
 */
public class AndroidRes {
    /**
     * Only main reads these; main sets them first, and the helpers take their paths as arguments
     * instead.
     */
    static Path base, target, android;

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        base = Paths.get(args[0]).toAbsolutePath();
        Path framework = Paths.get(args[1]).toAbsolutePath();
        // A directory of unpacked framework files is zipped into target/android/framework.apk,
        // because aapt2 -I needs an apk.
        if (Files.isDirectory(framework)) framework = zipDir(framework, Paths.get(args[0]).toAbsolutePath().resolve("target/android/framework.apk"));
        // Splits on colons, commas or whitespace, so "a.b:c.d" gives [a.b, c.d]; a missing or
        // blank argument gives an empty list.
        List<String> extraPackages = args.length > 2 && !args[2].isBlank()
                ? Arrays.asList(args[2].trim().split("[:,\\s]+")) : List.of();
        target = base.resolve("target");
        android = target.resolve("android");
        // If aars-main.txt is missing, the list is empty, so mainSet matches nothing and every
        // AAR's classes go to test-classes.
        List<Path> mainAars = readList(android.resolve("aars-main.txt"));
        List<Path> allAars = readList(android.resolve("aars-all.txt"));
        Set<Path> mainSet = new HashSet<>(mainAars);
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Taken from the first package attribute in the manifest; packageOf returns null when
        // there is none.
        String appPackage = packageOf(Files.readString(manifest));

        // Clearing these first means an AAR dropped from the list leaves no copied res, flat zip
        // or R.java behind.
        deleteTree(android.resolve("res"));
        deleteTree(android.resolve("flat"));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(android.resolve("flat"));

        // 1 + 2a: unpack classes, copy and compile library resources
        Map<String, Set<String>> libSymbols = new TreeMap<>(); // package -> "type name" symbols
        // Flat zips are added in aars-all.txt order, and that becomes their -R order at link.
        List<Path> flats = new ArrayList<>();
        // Shared by every AAR and by both output directories, so a class repeated anywhere across
        // them is reported.
        Set<String> seenClasses = new HashSet<>();
        for (Path aar : allAars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path classesOut = target.resolve(mainSet.contains(aar) ? "classes" : "test-classes");
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                String pkg = null;
                ZipEntry me = zf.getEntry("AndroidManifest.xml");
                // With no manifest, pkg stays null and the AAR's R.txt is ignored below.
                if (me != null) pkg = packageOf(new String(zf.getInputStream(me).readAllBytes(), StandardCharsets.UTF_8));
                boolean hasRes = false;
                Path resDir = android.resolve("res").resolve(name);
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zf.getInputStream(e), classesOut, seenClasses, name);
                    } else if (n.startsWith("res/")) {
                        hasRes = true;
                        // Removing the leading "res/" makes resDir mirror the AAR's res tree.
                        Path out = resDir.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zf.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    } else if (n.equals("R.txt") && pkg != null) {
                        Set<String> syms = libSymbols.computeIfAbsent(pkg, k -> new HashSet<>());
                        for (String line : new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                            String[] p = line.trim().split("\\s+");
                            // For example, "int string app_name 0x7f0f0001" keeps "string
                            // app_name". Only the names are kept, because ids come from the linked
                            // R.txt.
                            if (p.length >= 3) syms.add(p[1] + " " + p[2]);
                        }
                    }
                }
                // Macros and framework drawables are rewritten before compiling, because aapt2
                // would fail on them.
                if (hasRes) {
                    expandMacros(resDir);
                    dropFrameworkDrawables(resDir);
                    Path flat = android.resolve("flat").resolve(name + ".zip");
                    run(List.of("aapt2", "compile", "--dir", resDir.toString(), "-o", flat.toString()));
                    flats.add(flat);
                }
            }
        }
        // 2b: app resources, link
        Path appFlat = android.resolve("flat/app.zip");
        run(List.of("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appFlat.toString()));
        // --auto-add-overlay lets a later -R set add resources that no earlier set declares.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", framework.toString(),
                "--manifest", manifest.toString(), "--auto-add-overlay",
                "--output-text-symbols", android.resolve("R.txt").toString(),
                "-o", android.resolve("app.ap_").toString()));
        Path assets = base.resolve("src/main/assets");
        // Assets are passed only when the directory exists.
        if (Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        for (Path f : flats) { link.add("-R"); link.add(f.toString()); }
        // The app's set goes last, so its values win over any library's.
        link.add("-R"); link.add(appFlat.toString());
        run(link);

        // 3: R.java
        List<String[]> rtxt = new ArrayList<>();
        for (String line : Files.readAllLines(android.resolve("R.txt"))) {
            // A limit of 4 keeps a styleable array whole; "int[] styleable X { 0x1, 0x2 }" gives
            // the value "{ 0x1, 0x2 }". Shorter lines are skipped.
            String[] p = line.trim().split("\\s+", 4);
            if (p.length == 4) rtxt.add(p);
        }
        writeR(gen, appPackage, rtxt, null);
        // A null filter writes every linked symbol. Extra packages get the same complete class as
        // the app.
        for (String p : extraPackages) if (!p.equals(appPackage)) writeR(gen, p, rtxt, null);
        int libs = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            // Packages that already have a complete R, and AARs with an empty R.txt, are skipped;
            // libs only feeds the log line.
            if (e.getValue().isEmpty() || e.getKey().equals(appPackage) || extraPackages.contains(e.getKey())) continue;
            writeR(gen, e.getKey(), rtxt, e.getValue());
            libs++;
        }

        // 4: Robolectric's view of the app
        Path props = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        // The assets path is written even when the directory does not exist. CustomServerSetting
        // reads android_merged_manifest from this file.
        Files.writeString(props, "android_merged_manifest=" + manifest + "\n"
                + "android_merged_resources=" + base.resolve("src/main/res") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + android.resolve("app.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.printf("[android-res] %d AARs (%d main), %d resource sets, R for %s + %d extra + %d library packages, %d ms%n",
                allAars.size(), mainAars.size(), flats.size() + 1, appPackage, extraPackages.size(), libs,
                System.currentTimeMillis() - t0);
    }

    static List<Path> readList(Path p) throws IOException {
        // A missing or blank list file counts as no AARs.
        if (!Files.exists(p)) return List.of();
        String s = Files.readString(p).trim();
        if (s.isEmpty()) return List.of();
        // Entries are split on the platform path separator (':' on Unix) and made absolute, so
        // they compare equal in mainSet.
        return Arrays.stream(s.split(File.pathSeparator)).map(x -> Paths.get(x).toAbsolutePath()).collect(Collectors.toList());
    }

    static String packageOf(String manifestXml) {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifestXml);
        return m.find() ? m.group(1) : null;
    }

    static void unjar(InputStream jarIn, Path outDir, Set<String> seen, String from) throws IOException {
        ZipInputStream zin = new ZipInputStream(jarIn);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directory entries, the jar manifest and any name containing ".." are skipped and
            // never written.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.contains("..")) continue;
            // A later copy of a file overwrites the earlier one; only duplicate .class files are
            // reported.
            if (!seen.add(n) && n.endsWith(".class")) System.out.println("[android-res] duplicate class " + n + " (again in " + from + ")");
            Path out = outDir.resolve(n);
            Files.createDirectories(out.getParent());
            // Files.copy reads only the current entry from zin.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt2 2.19 (Debian) does not know <macro> (AGP 7.2+): inline @macro/NAME and drop the definitions. */
    static void expandMacros(Path resDir) throws IOException {
        List<Path> xmls;
        // The first pass collects definitions from every XML file, so a file can use a macro
        // defined in another.
        try (Stream<Path> s = Files.walk(resDir)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern def = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        List<Path> touched = new ArrayList<>();
        for (Path p : xmls) {
            String s = Files.readString(p);
            if (s.contains("<macro")) { Matcher m = def.matcher(s); while (m.find()) macros.put(m.group(1), m.group(2).trim()); }
            if (s.contains("<macro") || s.contains("@macro/")) touched.add(p);
        }
        if (touched.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : touched) {
            // Definitions are removed from the file text before any references are replaced.
            String s = def.matcher(Files.readString(p)).replaceAll("");
            // Up to five rounds resolve macros that refer to other macros. A name with no
            // definition stays as written, because group(0) is put back.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                // quoteReplacement keeps a '$' or '\' in a macro body from being read as a group
                // reference.
                s = ref.matcher(s).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
            }
            Files.writeString(p, s);
        }
    }

    /**
     * aapt2 2.19 crashes (SIGSEGV) linking a library layout that names an @android:drawable of android-all 14's
     * resource table (androidx.media's notification_media_cancel_action): such attribute values become @null.
     */
    static void dropFrameworkDrawables(Path resDir) throws IOException {
        try (Stream<Path> s = Files.walk(resDir)) {
            for (Path p : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(p);
                // Only whole quoted values change: "@android:drawable/ic_x" becomes "@null". Every
                // XML file is checked, not just layouts.
                if (x.contains("\"@android:drawable/")) Files.writeString(p, x.replaceAll("\"@android:drawable/[A-Za-z0-9_]+\"", "\"@null\""));
            }
        }
    }

    static void writeR(Path gen, String pkg, List<String[]> rtxt, Set<String> only) throws IOException {
        // rtxt rows: [int|int[], type, name, value]
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String[] r : rtxt) {
            // The library filter matches on "type name" keys, so a library R gets the linked ids
            // of only its own symbols.
            if (only != null && !only.contains(r[1] + " " + r[2])) continue;
            StringBuilder sb = byType.computeIfAbsent(r[1], k -> new StringBuilder());
            // The int[] rows are styleable arrays, and their brace text is pasted in as it is.
            if (r[0].equals("int[]")) sb.append("    public static final int[] ").append(r[2]).append(" = ").append(r[3]).append(";\n");
            else sb.append("    public static final int ").append(r[2]).append(" = ").append(r[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Generated by tools/AndroidRes.java from target/android/R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet()) {
            out.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
                    .append("() {}\n").append(e.getValue()).append("  }\n");
        }
        out.append("}\n");
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out);
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall aapt2; stderr is merged
        // into it.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        String shown = Arrays.stream(out.split("\n"))
                .filter(l -> !l.isBlank() && !l.contains("Unknown chunk type")) // android-all 14's arsc has a newer chunk
                .collect(Collectors.joining("\n"));
        if (!shown.isEmpty()) System.out.println(shown);
        // The message names only the first two words of the command, for example "aapt2 link".
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
    }

    /** aapt2 -I wants an apk: zip android-all's resources.arsc + AndroidManifest.xml (unpacked by Maven). */
    static Path zipDir(Path dir, Path apk) throws IOException {
        Files.createDirectories(apk.getParent());
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(apk)); Stream<Path> s = Files.walk(dir)) {
            // The file list is sorted so the entries always come out in the same order.
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                byte[] data = Files.readAllBytes(p);
                ZipEntry e = new ZipEntry(dir.relativize(p).toString().replace(File.separatorChar, '/'));
                // A STORED entry needs its size and CRC set before putNextEntry, which is why both
                // are computed first.
                e.setMethod(ZipEntry.STORED); // aapt2 warns about a compressed resources.arsc
                e.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                e.setCrc(crc.getValue());
                z.putNextEntry(e);
                z.write(data);
                z.closeEntry();
            }
        }
        return apk;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Sorting in reverse order deletes children before their parent directories.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}
