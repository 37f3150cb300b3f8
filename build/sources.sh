#!/usr/bin/env bash
# Source step (run by exec-maven-plugin before aapt.sh): links every source file of src/main/java and
# stubs/ into target/src-all, leaving out the files that README.md lists between the markers
# "excluded:start" and "excluded:end" (every `src/...` or `stubs/...` path written there).  args: <basedir> <target dir>
set -euo pipefail
BASE=$1; TARGET=$2
OUT=$TARGET/src-all
rm -rf "$OUT"; mkdir -p "$OUT"
declare -A SKIP=()
while IFS= read -r p; do SKIP[$p]=1; done < <(sed -n '/excluded:start/,/excluded:end/p' "$BASE/README.md" \
  | grep -o '`\(src\|stubs\)/[^`]*`' | tr -d '`')
for root in src/main/java stubs; do
  [ -d "$BASE/$root" ] || continue
  (cd "$BASE" && find "$root" -type f \( -name '*.java' -o -name '*.kt' \)) | while IFS= read -r f; do
    [ -n "${SKIP[$f]:-}" ] && continue
    rel=${f#"$root"/}
    mkdir -p "$OUT/$(dirname "$rel")"
    ln -s "$BASE/$f" "$OUT/$rel"
  done
done
