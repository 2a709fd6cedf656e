#!/usr/bin/env python3
"""Compile the project once with Maven and list the compiler errors per project file.
  check.py --dir BUILD_DIR [--leave-out FILE] [PATH_PREFIX ...]
With no --leave-out every source is compiled (Kotlin errors of all files; Java is compiled only
once all Kotlin compiles). Only errors of files under the given prefixes are printed.
At most three checks run at once on this machine; the others wait for a slot."""
import argparse, fcntl, os, re, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
KT = re.compile(r"^\[ERROR\] (?:e: )?(?:file://)?(/\S+?\.(?:kt|java)):(\d+):(\d+):? (.*)$")
JAVA = re.compile(r"^\[ERROR\] (/\S+?\.java):\[(\d+),(\d+)\] (.*)$")


def slot():
    while True:
        for i in range(3):
            f = open(f"/tmp/weldelix-check-slot-{i}.lock", "w")
            try:
                fcntl.flock(f, fcntl.LOCK_EX | fcntl.LOCK_NB)
                return f
            except OSError:
                f.close()
        time.sleep(5)


def to_project(build, path):
    """Map a staged path back to the project file it was copied from."""
    staged = os.path.join(os.path.abspath(build), "staged") + "/"
    if not path.startswith(staged):
        return os.path.relpath(path, ROOT) if path.startswith(ROOT) else path
    rel = path[len(staged):]
    for line in open(staged + "map.txt", encoding="utf-8"):
        s, _, p = line.rstrip("\n").partition("\t")
        if s == rel:
            return p
    return rel


def compile_errors(build, leave_out, goal="test-compile"):
    """Run Maven up to GOAL; return (ok, {project file: [(line, message)]}, raw output)."""
    cmd = ["mvn", "-o", "-B", goal, f"-Dbuild.dir={os.path.abspath(build)}",
           f"-Dleaveout={os.path.abspath(leave_out) if leave_out else '/dev/null'}"]
    lock = open(os.devnull) if os.environ.get("CHECK_NO_SLOT") else slot()
    try:
        r = subprocess.run(cmd, cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    finally:
        lock.close()
    errors = {}
    for line in r.stdout.splitlines():
        m = KT.match(line) or JAVA.match(line)
        if m:
            errors.setdefault(to_project(build, m.group(1)), []).append((int(m.group(2)), m.group(4)))
    return r.returncode == 0, errors, r.stdout


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--dir", required=True)
    ap.add_argument("--leave-out")
    ap.add_argument("--goal", default="test-compile")
    ap.add_argument("prefixes", nargs="*")
    a = ap.parse_args()
    ok, errors, out = compile_errors(a.dir, a.leave_out, a.goal)
    shown = 0
    for f in sorted(errors):
        if a.prefixes and not any(f.startswith(p.rstrip("/")) for p in a.prefixes):
            continue
        for line, msg in errors[f]:
            print(f"{f}:{line}: {msg}")
            shown += 1
    if not errors and not ok:
        print("\n".join(l for l in out.splitlines() if "ERROR" in l or "error:" in l)[-6000:])
    print(f"check: build {'OK' if ok else 'FAILED'}; {sum(map(len, errors.values()))} errors in "
          f"{len(errors)} files; {shown} shown", file=sys.stderr)


if __name__ == "__main__":
    main()
