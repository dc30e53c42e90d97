#!/usr/bin/env bash
# Maven's part of the Android build (pom.xml runs it in target/): unpacks the AARs, puts their
# classes on the class paths and makes R for the app and for each AAR that has resources.
set -e
base=$1; framework=$2
mkdir -p aar classes test-classes generated-sources/r
for f in aar-files/*.aar aar-test-files/*.aar; do
  d=aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  out=classes; case $f in aar-test-files/*) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out" -x 'META-INF/*'; done
done
res=(); packages=''
for f in aar-files/*.aar; do
  d=aar/$(basename "$f" .aar)
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J generated-sources/r -F resources.ap_ --extra-packages "${packages#:}" -S "$base/src/main/res" "${res[@]}"
