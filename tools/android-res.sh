#!/usr/bin/env bash
# Android resources and AARs for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  - unpacks the AARs that maven-dependency-plugin copied to target/aar-files (main) and
#    target/aar-test-files (test scope), since Maven never puts an AAR on a class path;
#  - runs Debian's aapt: R.java for the app and for every AAR package -> target/generated-sources/aapt,
#    binary resources -> target/resources.ap_ (read by Robolectric via test_config.properties);
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes.
# Usage: android-res.sh <project.basedir> <project.build.directory>
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
BASEDIR=$1
BUILD=$2
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
GEN=$BUILD/generated-sources/aapt

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
shopt -s nullglob

# 1. unpack AARs: target/aar/<artifactId>/{classes.jar,res,R.txt,AndroidManifest.xml,...}
unpack() { # <dir with *.aar> <dest root>
  rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d "$2/$n"
  done
}
unpack "$BUILD/aar-files" "$BUILD/aar"
unpack "$BUILD/aar-test-files" "$BUILD/aar-test"

# 2. aapt (v1) rejects two aapt2-only forms in AAR resources: <id name="x"/> in values
#    (lifecycle, savedstate) and a format on an android: attr inside declare-styleable
#    (constraintlayout 2.1.x). Rewrite them in the unpacked copy.
for f in "$BUILD"/aar/*/res/values*/*.xml; do
  sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done

# 3. aapt: app res first (it wins), then every AAR's res as overlay; an R class for the app
#    and for every AAR package whose R.txt is non-empty (AAR code reads e.g. androidx.appcompat.R).
args=(-S "$RES")
pkgs=()
for d in "$BUILD"/aar/*/; do
  d=${d%/}
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
[ -d "$ASSETS" ] && args+=(-A "$ASSETS")
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" \
  -J "$GEN" -F "$BUILD/resources.ap_"

# 4. AAR classes onto the class paths javac and surefire already use.
extract() { # <aar root> <dest>
  mkdir -p "$2"
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    unzip -qo "$j" -d "$2"
  done
}
extract "$BUILD/aar" "$BUILD/classes"
extract "$BUILD/aar-test" "$BUILD/test-classes"
