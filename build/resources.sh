#!/usr/bin/env bash
# Run by Maven in the initialize phase (see pom.xml). Maven puts no .aar on a classpath, so this
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes) and its
# resources for aapt, then runs Debian's aapt to make R and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
res=$target/aar-res
record=$target/unpacked-files.txt
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$res"

# What an earlier run unpacked goes first, so a version change leaves no stale classes.
if [ -f "$record" ]; then
  while IFS= read -r f; do rm -f "$f"; done < "$record"
fi
: > "$record"
rm -rf "$res" "$gen" && mkdir -p "$res" "$gen"

packages=app.engine
resdirs=()
unpack() { # <aar> <classes dir>
  local aar=$1 out=$2 name tmp jar
  name=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -Z1 "$jar" | grep -v '/$' | sed "s|^|$out/|" >> "$record"
    unzip -q -o "$jar" -d "$out"
  done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    cp -r "$tmp/res" "$res/$name"
    # aapt2-built AARs write <id name="x"/>, which Debian's aapt rejects; same meaning:
    find "$res/$name" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    resdirs+=(-S "$res/$name")
  fi
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  rm -rf "$tmp"
}
for aar in $(tr ':' ' ' < "$target/aars-main.txt"); do unpack "$aar" "$target/classes"; done
for aar in $(tr ':' ' ' < "$target/aars-test.txt"); do unpack "$aar" "$target/test-classes"; done

rm -f "$target/resources.apk"
aapt package -f -m --auto-add-overlay --custom-package com.valderen.multigame \
  --max-res-version 29 -J "$gen" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.apk" \
  -S src/main/res "${resdirs[@]}" --extra-packages "$packages"
# aapt exits 0 even when it wrote nothing.
[ -f "$target/resources.apk" ] && [ -f "$gen/com/valderen/multigame/R.java" ] \
  || { echo "aapt made no resource APK or R" >&2; exit 1; }
