#!/usr/bin/env bash
# Android resource/AAR preparation for a plain Maven build (no Gradle, no Android SDK).
# Called once by maven-antrun-plugin in generate-sources:   android-prep.sh <basedir> <target>
# Input : target/aar-files/main/*.aar, target/aar-files/test/*.aar (maven-dependency-plugin copy-dependencies)
# Output: target/aar/<lib>/{classes.jar,libs,res,assets,AndroidManifest.xml,R.txt}
#         AAR classes unzipped into target/classes (main) and target/test-classes (test-scope AARs)
#         target/generated-sources/r/**/R.java   app R + one R per library package (aapt --extra-packages)
#         target/resources.ap_                   compiled resources (resources.arsc, binary manifest, res/)
#         target/generated-test-resources/com/android/tools/test_config.properties  (Robolectric)
# Needs : Debian packages aapt, android-framework-res, unzip.
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # Debian android-framework-res (API 29)
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
PROPS_DIR=$OUT/generated-test-resources/com/android/tools
for t in "$AAPT" unzip; do command -v "$t" >/dev/null || {
  echo "android-prep: '$t' missing: apt-get install -y aapt unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

# --- 0. the project's sources less those that excluded.txt names (one path under src/main/java a line)
STAGE=$OUT/staged-java
rm -rf "$STAGE"; mkdir -p "$STAGE"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$OUT/all-sources.txt"
grep -v '^\s*\(#\|$\)' "$BASE/excluded.txt" | sed 's/\s*$//' | sort -u > "$OUT/excluded-sources.txt" || true
comm -23 "$OUT/all-sources.txt" "$OUT/excluded-sources.txt" > "$OUT/built-sources.txt"
(cd "$BASE/src/main/java" && xargs -r -a "$OUT/built-sources.txt" cp --parents -t "$STAGE")

# Resources unchanged since the last run (no clean): keep what steps 1-3 made
if [ -f "$APK" ] && [ -d "$OUT/classes/androidx" ] && \
   [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$BASE/pom.xml" "$BASE/tools" -newer "$APK" -print -quit)" ]; then
  echo "android-prep: resources up to date; $(wc -l < "$OUT/built-sources.txt") sources staged"; exit 0
fi

# --- 1. unpack AARs, put their classes on the class path --------------------------------------
unpack() {  # $1 = dir of .aar files, $2 = class output dir, $3 = unpack root
  local f d
  mkdir -p "$2" "$3"
  shopt -s nullglob
  for f in "$1"/*.aar; do
    d=$3/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
    done
  done
  shopt -u nullglob
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
}
unpack "$OUT/aar-files/main" "$OUT/classes" "$OUT/aar"
unpack "$OUT/aar-files/test" "$OUT/test-classes" "$OUT/aar-test"
# SmartRefreshLayout is still built against the support library: AndroidX names, as jetifier gives
"${JAVA_CMD:-java}" "$BASE/tools/Jetify.java" "$OUT/classes/com/scwang"
# aapt2-only syntax in AAR res (<id>, <macro>, <aapt:attr>, re-declared android: attrs) -> aapt1 syntax
"${JAVA_CMD:-java}" "$BASE/tools/AaptCompat.java" "$OUT/aar"

# --- 2. aapt: app res first (highest priority), then every library's res as overlay --------------
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args+=(-A "$BASE/src/main/assets")
aar_dirs=()
for d in "$OUT"/aar/*/; do
  d=${d%/}
  aar_dirs+=("$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && asset_args+=(-A "$d/assets")
done

rm -rf "$GEN"; mkdir -p "$GEN" "$PROPS_DIR"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$APK"
# The project's other R packages hold the app's resources too
for pkg in com.valranex.common com.valranex.libaidoo com.lorlaro.retrorunner com.zenverex.virtualpad; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $app_pkg;/package $pkg;/" "$GEN/${app_pkg//.//}/R.java" > "$GEN/${pkg//.//}/R.java"
done
# Library code reads its own <package>.R at run time: one R per AAR, holding its R.txt symbols
"${JAVA_CMD:-java}" "$BASE/tools/RGen.java" "$OUT/R.txt" "$GEN" "${aar_dirs[@]}"

# --- 3. Robolectric build-system config (read from the test class path) -------------------------
cat > "$PROPS_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
echo "android-prep: linked against $FRAMEWORK; $(find "$GEN" -name R.java | wc -l) R classes, $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
