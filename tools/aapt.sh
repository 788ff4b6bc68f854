#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to target/aar-files/ (phase initialize; its unpack goal has no 'aar' unarchiver).
#  1. unzips each AAR to target/aars/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#     so the library classes are on the compile and test class paths
#  2. aapt: R.java for the app and for every library that has resources (-> target/generated-sources/aapt)
#     and the binary resource package target/resources.ap_ that Robolectric loads
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="${1:-$BASE/target}"   # the build directory (mvn -Dbuild.dir=... gives each checkout user its own)
AARS="$T/aars"
GEN="$T/generated-sources/aapt"
FW=/usr/share/android-framework-res/framework-res.apk   # API 29 framework (Debian android-framework-res)
APP_PKG=com.priredex.evrovel

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. AARs -> target/aars/<name>/, their classes -> target/classes
mkdir -p "$T/classes"
rm -rf "$T/java-src"   # the pom copies the sources in the build here next; files excluded since go
shopt -s nullglob
stamp=$(ls "$T"/aar-files | md5sum)
if [ "$(cat "$AARS/.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -d "$T/classes/androidx" ]; then
rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$AARS/$n"
done
for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do
  unzip -qo "$j" -d "$T/classes"
done

# aapt v1 fix-ups of the libraries' (aapt2-era) values XML:
#  <id name="x"/>                               -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/>  (no re-declaring framework attrs)
for f in "$AARS"/*/res/values*/*.xml; do
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
         -e 's#<attr name="android:\([^"]*\)" format="[^"]*"#<attr name="android:\1"#g' "$f"
done
echo "$stamp" > "$AARS/.stamp"
fi

# 2. resource dirs: the app's first (it wins), then each AAR's res/; libraries with a non-empty R.txt get an R class
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$AARS"/*; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" \
  --custom-package "$APP_PKG" --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"
set +x
# Robolectric reads the manifest and the .ap_ of this build directory from test_config.properties
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP_PKG" > "$T/test-classes/com/android/tools/test_config.properties"
