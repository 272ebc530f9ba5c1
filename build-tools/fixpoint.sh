#!/bin/bash
# Regenerates build-excluded.txt: compiles the app, adds every file with a compile error to the
# list, and repeats until the rest compiles. Start from an empty list to let in all that compiles:
#   : > build-excluded.txt && bash build-tools/fixpoint.sh && python3 build-tools/compact.py
# (needs `mvn -o install -N` and android-libs installed once).
cd "$(dirname "$0")/.."
for i in $(seq 1 40); do
  rm -rf app/target/classes app/target/kotlin-ic
  mvn -q -B -o compile -pl app -Dkotlin.compiler.incremental=false > target-fixpoint.log 2>&1 && { echo "iteration $i: compiles"; rm -f target-fixpoint.log; exit 0; }
  grep -oE "build-(src|stubs)/[^:]+\.(kt|java)" target-fixpoint.log | sed -E 's#build-src/##; s#build-(stubs)/#\1/#' | sort -u > target-fixpoint.bad
  n=$(wc -l < target-fixpoint.bad)
  echo "iteration $i: $n files with errors"
  [ "$n" = 0 ] && { echo "errors outside the sources: see target-fixpoint.log"; exit 1; }
  cat target-fixpoint.bad >> build-excluded.txt
done
