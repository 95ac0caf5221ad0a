#!/usr/bin/env python3
"""Rewrites sources-include.txt with the largest set of files under src/main/java that compile together.

Starts from every Kotlin file without an error in the whole-tree build (mvn -Pwhole-tree) plus every Java file, then
compiles the list again and again (from clean: classes left by an earlier pass would hide a missing file), dropping
each file that has an error, until the list compiles. Files named in
sources-exclude.txt stay out. Usage (from the project root): python3 tools/select-sources.py [extra mvn args]
"""
import os, re, subprocess, sys

ROOT = os.getcwd()
SRC = os.path.join(ROOT, "src/main/java")
ERR = re.compile(r"^\[ERROR\] (?:file://)?%s/target/selected-src/(\S+?\.(?:kt|java))[:\[]" % re.escape(ROOT))


def mvn(*args):
    r = subprocess.run(["mvn", "-B", *sys.argv[1:], "clean", "compile", "-Djavac.maxerrs=100000", *args],
                       capture_output=True, text=True)
    return r.returncode, {m.group(1) for m in map(ERR.match, r.stdout.splitlines()) if m}


def main():
    files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs
                   if f.endswith((".kt", ".java")))
    listed = os.path.join(ROOT, "sources-include.txt")
    with open(listed) as f:
        before = f.read()
    rc, bad = mvn("-Pwhole-tree")
    if rc != 0 and not bad:
        sys.exit("the whole-tree compile failed without a Kotlin error (out of memory?); list unchanged")
    chosen = [f for f in files if f.endswith(".java") or f not in bad]
    for i in range(30):
        with open(os.path.join(ROOT, "sources-include.txt"), "w") as out:
            out.write("".join(f + "\n" for f in chosen))
        rc, bad = mvn()
        print(f"pass {i + 1}: {len(chosen)} files, {len(bad)} with errors", flush=True)
        if rc != 0 and not bad:
            with open(listed, "w") as out:
                out.write(before)
            sys.exit("a compile failed without a Kotlin error (out of memory?); list restored")
        if rc == 0:
            break
        chosen = [f for f in chosen if f not in bad]
    print(f"{len(chosen)} of {len(files)} files in the build ({rc=})")


if __name__ == "__main__":
    main()
