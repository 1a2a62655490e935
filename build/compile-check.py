#!/usr/bin/env python3
"""Works out which files of src/main/java compile, and writes them into the pom.

Run from the project root after `mvn -B -q generate-sources` (it needs target/classes with the
AAR classes, target/generated-sources/r and the Maven classpath):
    python3 build/compile-check.py            # prints the files that fail and why (first error)
    python3 build/compile-check.py --write    # also rewrites the pom's excludes with them
It compiles everything with javac, drops the files that have errors, and repeats until the rest
compiles; stubs/ and R must compile whole.
"""
import os, re, subprocess, sys, tempfile

ROOT = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
os.chdir(ROOT)
CP_FILE = "target/compile-classpath.txt"
if not os.path.exists(CP_FILE):
    subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.includeScope=compile",
                    "-Dmdep.outputFile=" + CP_FILE], check=True)
all_jars = [p for p in open(CP_FILE).read().strip().split(":") if p.endswith(".jar")]
jars = [p for p in all_jars if "/junit/" not in p and "/robolectric/" not in p and "/hamcrest/" not in p]
android = os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/"
                             "android-all-15-robolectric-14663667-2.jar")
import glob
# the AARs' classes straight from their jars: target/classes may hold stale classes of files now out
aar_jars = sorted(glob.glob("target/aar/*/classes.jar") + glob.glob("target/aar/*/libs/*.jar"))
cp = ":".join(aar_jars + [android] + jars)


def java_files(top):
    out = []
    for d, _, fs in os.walk(top):
        out += [os.path.join(d, f) for f in fs if f.endswith(".java")]
    return sorted(out)


own = java_files("src/main/java")
always = java_files("stubs") + java_files("target/generated-sources/r")
out_dir = tempfile.mkdtemp()
# Files kept out although they compile (README, "Out of the build"): a stray copy under the binary
# name of a class that a library jar on the classpath already holds would shadow the real one.
KEEP_OUT = {
    "src/main/java/com/umeng/analytics/game/b$a.java":
        "keep-out: stray copy of the umeng analytics jar's own class com.umeng.analytics.game.b$a",
}
failed = dict(KEEP_OUT)
ERR = re.compile(r"^(\S+\.java):(\d+): error: (.*)$")
while True:
    files = [f for f in own if f not in failed] + always
    argfile = os.path.join(out_dir, "files.txt")
    open(argfile, "w").write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                        "-XDshould-stop.ifError=FLOW", "-d", out_dir + "/c", "-cp", cp, "@" + argfile],
                       capture_output=True, text=True)
    bad = {}
    for line in r.stderr.splitlines():
        m = ERR.match(line)
        if m:
            f = os.path.relpath(m.group(1), ROOT)
            bad.setdefault(f, m.group(2) + ": " + m.group(3))
    if not bad:
        if r.returncode != 0:
            print(r.stderr)
            sys.exit(1)
        break
    stuck = [f for f in bad if not f.startswith("src/main/java/")]
    if stuck:
        for f in stuck:
            print("MUST COMPILE:", f, bad[f])
        sys.exit(1)
    failed.update(bad)
    print(f"round: {len(bad)} more files fail, {len(own) - len(failed)} left", file=sys.stderr)

for f in sorted(failed):
    print(f"{f}: {failed[f]}")
print(f"{len(own) - len(failed)} of {len(own)} files compile", file=sys.stderr)

# Test files that can't compile against what is in the build stay out of the test compilation.
tests = java_files("src/test/java")
test_failed = {}
test_cp = ":".join([out_dir + "/c"] + aar_jars + glob.glob("target/aar-test/*/classes.jar") + [android] + all_jars)
while tests:
    files = [f for f in tests if f not in test_failed]
    if not files:
        break
    open(argfile, "w").write("\n".join(files))
    r = subprocess.run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                        "-XDshould-stop.ifError=FLOW", "-d", out_dir + "/t", "-cp", test_cp, "@" + argfile],
                       capture_output=True, text=True)
    bad = {}
    for line in r.stderr.splitlines():
        m = ERR.match(line)
        if m:
            bad.setdefault(os.path.relpath(m.group(1), ROOT), m.group(2) + ": " + m.group(3))
    if not bad:
        break
    test_failed.update(bad)
for f in sorted(test_failed):
    print(f"{f}: {test_failed[f]}")
print(f"{len(tests) - len(test_failed)} of {len(tests)} test files compile", file=sys.stderr)
if "--write" in sys.argv:
    pom = open("pom.xml").read()
    lines = "".join(f"            <exclude>{os.path.relpath(f, 'src/main/java')}</exclude>\n"
                    for f in sorted(failed))
    pom = re.sub(r"(<!-- EXCLUDES-BEGIN -->\n).*?(\s*<!-- EXCLUDES-END -->)",
                 lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
    lines = "".join(f"            <testExclude>{os.path.relpath(f, 'src/test/java')}</testExclude>\n"
                    for f in sorted(test_failed))
    pom = re.sub(r"(<!-- TEST-EXCLUDES-BEGIN -->\n).*?(\s*<!-- TEST-EXCLUDES-END -->)",
                 lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
