#!/usr/bin/env python3
"""Brings left-out files into the build, and measures the whole tree.

  build/bring-in.py            every file of build/left-out.txt that now compiles, with all it uses,
                               leaves the list (a fixpoint over javac runs); the list only shrinks, but a
                               file added since the first commit stands in it until it compiles.
  build/bring-in.py --tree F   javac over the whole tree (src/main/java, stubs, R); errors to F,
                               a count per folder on stdout.
Needs `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` once.
"""
import os, re, subprocess, sys, tempfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
LIST = "build/left-out.txt"
ERR = re.compile(r"^(\S+\.java):\d+: error:", re.M)


def java_files(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith(".java")]
    return sorted(out)


def javac(files, log):
    cp = open("target/cp.txt").read().strip() + ":target/aar-classes"
    with tempfile.TemporaryDirectory() as out, open(out + "/files", "w") as fl:
        fl.write("\n".join(files))
        fl.close()
        r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-encoding", "UTF-8", "-proc:none",
                            "-Xmaxerrs", "1000000", "-d", out, "-cp", cp, "@" + fl.name],
                           capture_output=True, text=True)
    open(log, "w").write(r.stderr)
    bad = set(ERR.findall(r.stderr))
    if r.returncode and not bad:
        sys.exit("javac failed: see " + log)
    return bad


def main():
    fixed = java_files("stubs") + java_files("target/generated-sources/r")
    if sys.argv[1:2] == ["--tree"]:
        bad = javac(fixed + java_files("src/main/java"), sys.argv[2])
        text = open(sys.argv[2]).read()
        per = collections.Counter("/".join(f.split("/")[3:6]) for f in re.findall(r"^(\S+\.java):\d+: error:", text, re.M))
        for k, v in per.most_common():
            print(v, k)
        print(sum(per.values()), "errors in", len(bad), "files")
        return
    lines = open(LIST).read().splitlines()
    out = set(l for l in lines if l and not l.startswith("#") and os.path.exists(l))
    cand = set(f for f in out if f.endswith(".java"))
    root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()[-1]
    first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", root, "src/main/java"],
                               capture_output=True, text=True).stdout.split())
    # files added since the first commit join the candidates until they compile
    added = set(f for f in java_files("src/main/java") if f not in first and f not in out)
    cand |= added
    out |= added
    inside = [f for f in java_files("src/main/java") if f not in out and f not in cand]
    while True:
        bad = javac(fixed + inside + sorted(cand), "target/bring-in.log")
        broken = bad - cand
        if broken:
            print("files in the build fail:", *sorted(broken)[:20], "(see target/bring-in.log)")
            sys.exit(1)
        if not bad:
            break
        cand -= bad
        print(len(cand), "candidates left", flush=True)
    out -= cand
    with open(LIST, "w") as f:
        f.write("\n".join([l for l in lines if l.startswith("#")] + sorted(out)) + "\n")
    print(len(cand), "files brought in;", len(out), "left out")


main()
