#!/usr/bin/env python3
"""Find the largest set of sources that compiles: compile, leave out every file with an error,
and repeat until the build compiles (Kotlin first, then Java, then the tests). Writes the
leave-out list (one path a line) and prints each left-out file with its first error.
  prune.py --dir BUILD_DIR --out LEAVE_OUT_FILE [--start LEAVE_OUT_FILE]"""
import argparse, os, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from check import compile_errors


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--dir", required=True)
    ap.add_argument("--out", required=True)
    ap.add_argument("--start")
    a = ap.parse_args()
    left = {}
    if a.start and os.path.isfile(a.start):
        for line in open(a.start, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                left[line] = "(start)"
    for rnd in range(1, 40):
        with open(a.out, "w", encoding="utf-8") as f:
            f.write("".join(p + "\n" for p in sorted(left)))
        ok, errors, out = compile_errors(a.dir, a.out)
        if ok:
            break
        new = {f: e for f, e in errors.items()
               if f not in left and f.startswith(("src/main/java/", "src/test/java/", "stubs/"))}
        if not new:
            print("\n".join(l for l in out.splitlines() if "ERROR" in l)[-5000:])
            sys.exit("prune: the build fails for a reason no source file explains")
        for f, e in new.items():
            left[f] = f"{e[0][0]}: {e[0][1]}"
        print(f"prune: round {rnd}: left out {len(new)} more ({len(left)} in all)", file=sys.stderr)
    for f in sorted(left):
        print(f"{f}\t{left[f]}")
    print(f"prune: {len(left)} files left out", file=sys.stderr)


if __name__ == "__main__":
    main()
