#!/usr/bin/env python3
"""Brings left-out files into the build, and measures the whole tree.

  build/bring-in.py            every file of build/left-out.txt that now compiles, with all it uses,
                               leaves the list (a fixpoint over javac runs); the list only shrinks, but a
                               file added since the first commit stands in it until it compiles.
  build/bring-in.py --tree F   javac over the whole tree (src/main/java, stubs, R); errors to F,
                               a count per folder on stdout; kotlinc's errors for the .kt files to F.kt.
Needs `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` once.
"""
import glob, os, re, shutil, subprocess, sys, tempfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
LIST = "build/left-out.txt"
ERR = re.compile(r"^(\S+\.java):\d+: error:", re.M)
KERR = re.compile(r"^(\S+\.kt):\d+:\d+: error:", re.M)
M2 = os.path.expanduser("~/.m2/repository/org/jetbrains/")
KOTLINC = ["kotlin/kotlin-compiler-embeddable/2.4.21/*.jar", "kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar",
           "kotlin/kotlin-script-runtime/2.4.21/*.jar", "kotlin/kotlin-daemon-embeddable/2.4.21/*.jar",
           "kotlinx/kotlinx-coroutines-core-jvm/*/*.jar", "intellij/deps/trove4j/*/*.jar", "annotations/13.0/*.jar"]


def all_files(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs]
    return sorted(out)


def java_files(top):
    return [f for f in all_files(top) if f.endswith(".java")]


def kotlinc(kts, javas, out, log):
    """Compiles the .kt files (the Java sources only resolve their names) into out; the failing .kt files."""
    if not kts:
        open(log, "w").close()
        return set()
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cp = open("target/cp.txt").read().strip() + ":target/aar-classes"
    kcp = ":".join(sorted(f for g in KOTLINC for f in glob.glob(M2 + g)))
    with open(out + ".args", "w") as fl:
        fl.write("\n".join(kts + javas))
    r = subprocess.run(["java", "-Xmx3g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
                        "-no-reflect", "-jvm-target", "17", "-nowarn", "-d", out, "-cp", cp, "@" + out + ".args"],
                       capture_output=True, text=True)
    open(log, "w").write(r.stdout + r.stderr)
    bad = set(KERR.findall(r.stdout + r.stderr))
    if r.returncode and not bad:
        sys.exit("kotlinc failed: see " + log)
    return bad


def javac(files, log, kotlin_out=None):
    cp = open("target/cp.txt").read().strip() + ":target/aar-classes" + (":" + kotlin_out if kotlin_out else "")
    with tempfile.TemporaryDirectory() as out, open(out + "/files", "w") as fl:
        fl.write("\n".join(files))
        fl.close()
        # the only annotation processor on the class path is Lombok's, as in Maven's compile
        lombok = [f for f in cp.split(":") if "/lombok-" in f]
        r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-encoding", "UTF-8", "-processorpath", ":".join(lombok),
                            "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-d", out, "-cp", cp, "@" + fl.name],
                           capture_output=True, text=True)
    open(log, "w").write(r.stderr)
    bad = set(ERR.findall(r.stderr))
    if r.returncode and not bad:
        sys.exit("javac failed: see " + log)
    return bad


def main():
    fixed = java_files("stubs") + java_files("target/generated-sources/r")
    if sys.argv[1:2] == ["--tree"]:
        kts = sorted(f for f in all_files("src/main/java") if f.endswith(".kt"))
        with tempfile.TemporaryDirectory() as tmp:
            kout = tmp + "/k"
            kbad = kotlinc(kts, fixed + java_files("src/main/java"), kout, sys.argv[2] + ".kt")
            print(len(kbad), "of", len(kts), "Kotlin files fail (see", sys.argv[2] + ".kt)")
            # javac sees the classes of the Kotlin files that compile
            ok = [f for f in kts if f not in kbad]
            while kbad and ok:
                kbad = kotlinc(ok, fixed + java_files("src/main/java"), kout, tmp + "/kt.log")
                ok = [f for f in ok if f not in kbad]
            bad = javac(fixed + java_files("src/main/java"), sys.argv[2], kout if ok else None)
        text = open(sys.argv[2]).read()
        per = collections.Counter("/".join(f.split("/")[3:6]) for f in re.findall(r"^(\S+\.java):\d+: error:", text, re.M))
        for k, v in per.most_common():
            print(v, k)
        print(sum(per.values()), "errors in", len(bad), "files")
        return
    lines = open(LIST).read().splitlines()
    out = set(l for l in lines if l and not l.startswith("#") and os.path.exists(l))
    cand = set(f for f in out if f.endswith(".java") or f.endswith(".kt"))
    root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", root, "src/main/java"],
                               capture_output=True, text=True).stdout.split())
    # files added since the first commit join the candidates until they compile
    added = set(f for f in all_files("src/main/java") if f.endswith((".java", ".kt")) and f not in first and f not in out)
    cand |= added
    out |= added
    inside = [f for f in all_files("src/main/java") if f.endswith((".java", ".kt")) and f not in out and f not in cand]
    kout = tempfile.mkdtemp()
    while True:
        java = fixed + [f for f in inside + sorted(cand) if f.endswith(".java")]
        while True:
            kbad = kotlinc([f for f in inside + sorted(cand) if f.endswith(".kt")], java, kout, "target/bring-in-kt.log")
            if kbad - cand:
                print("Kotlin files in the build fail:", *sorted(kbad - cand), "(see target/bring-in-kt.log)")
                sys.exit(1)
            if not kbad:
                break
            cand -= kbad
        bad = javac(java, "target/bring-in.log", kout)
        broken = bad - cand
        # a candidate beside a file in the build can break it (e.g. a class declared twice): it stays out
        near = set(f for f in cand if os.path.dirname(f) in set(map(os.path.dirname, broken)))
        if broken and not near:
            print("files in the build fail:", *sorted(broken)[:20], "(see target/bring-in.log)")
            sys.exit(1)
        bad |= near
        if not bad:
            break
        cand -= bad
        print(len(cand), "candidates left", flush=True)
    out -= cand
    with open(LIST, "w") as f:
        f.write("\n".join([l for l in lines if l.startswith("#")] + sorted(out)) + "\n")
    print(len(cand), "files brought in;", len(out), "left out")


main()
