#!/usr/bin/env bash
# Gathers the sources of both compilers (kotlinc, then javac) into one tree: src/main/java and stubs/java,
# less every file that tools/out-of-build.txt names (those don't compile yet; the README says why).
# Called by exec-maven-plugin in generate-sources. Argument: 1 the tree to write (target/sources).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$1
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r src/main/java/. "$OUT"
if [ -d stubs/java ]; then cp -r stubs/java/. "$OUT"; fi
n=0
while read -r f; do
  f=${f%%#*}; f=${f%"${f##*[![:space:]]}"}
  [ -n "$f" ] || continue
  [ -f "$f" ] || { echo "out-of-build.txt names $f, which does not exist" >&2; exit 1; }
  rm "$OUT/${f#src/main/java/}"
  n=$((n + 1))
done < tools/out-of-build.txt
echo "sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files in the build, $n left out"
