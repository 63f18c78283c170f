#!/usr/bin/env bash
# Android resources + AAR classes for a plain Maven (packaging jar) build.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR (transitive ones too) to target/aars/<scope>/<groupId>.<artifactId>-<version>.aar.
#  1. unzips each AAR to target/aar/<name>/ and explodes its classes.jar (+ libs/*.jar)
#     into target/classes (test-scope AARs: into target/test-classes);
#  2. links the app's res and every compile/runtime AAR's res with aapt against
#     framework-res.apk: R.java for the app and for every library package (same ids)
#     -> target/generated-sources/r, binary resource apk -> target/android/resources.ap_
#     (Robolectric loads it: see src/test/resources/com/android/tools/test_config.properties).
# Needs: aapt, android-framework-res (Debian), unzip.
set -euo pipefail
base=$1
out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
pkgs=()
for f in "$out"/aars/*/*.aar; do
  [ -f "$f" ] || continue
  scope=$(basename "$(dirname "$f")")
  d="$out/aar/$(basename "$f" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  case $scope in compile|runtime) classes="$out/classes" ;; *) classes="$out/test-classes" ;; esac
  mkdir -p "$classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  case $scope in compile|runtime) ;; *) continue ;; esac   # test AARs: classes only
  has_res=
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); has_res=1; fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
  # the library's code needs its own R class (same ids as the app's) if it has res or an R.txt
  if [ -n "$has_res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/android"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$out/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$out/android/resources.ap_"
