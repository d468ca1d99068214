#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
# 1. unpacks the .aar files that maven-dependency-plugin copied to target/aar/{main,test}
# 2. merges each aar's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test),
#    which is the simplest way to get them onto the javac and surefire classpaths with plain Maven
# 3. runs aapt (v1, Debian package "aapt") over src/main/res + every aar's res/ to produce
#    R.java (final ids) for the app and every library package, and the resources apk
set -euo pipefail
BASEDIR=$1
OUT=$2
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$OUT/aar/exploded
GEN=$OUT/generated-sources/r
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes"

extract() { # zip-file dest-dir   (unzip is much faster; the JDK's jar tool is the fallback)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_args=()
packages=()
for scope in main test; do
  classes_dir=$OUT/classes
  [ "$scope" = test ] && classes_dir=$OUT/test-classes
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$EXPLODED/$(basename "$aar" .aar)
    extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$classes_dir"; fi
    done
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"

# aapt v1 does not understand the short form <id name="x"/> that newer aars use.
grep -rlE '<id name=' "$EXPLODED"/*/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
# android:lStar (API 31) is unknown to Debian's framework-res (API 29). Replace it by a local attr whose
# name yields the same R field name (ColorStateListItem_android_lStar) that androidx.core's code references.
grep -rl 'android:lStar' "$EXPLODED"/*/res 2>/dev/null | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g'

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/app-resources.ap_"
